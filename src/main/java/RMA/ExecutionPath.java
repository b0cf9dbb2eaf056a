/*
 * Models one end-to-end path as an ordered list of units, each either a task id or a network id
 * and message id separated by whitespace. schedulability walks the units in order and asks the
 * AcmeReader for each unit's response time and its execution or transmit time. It records these,
 * and the delay between them, in parallel vectors, then sums the response times into a total that
 * is compared with the deadline.
 */
package RMA;

import java.util.StringTokenizer;
import java.util.Vector;

public class ExecutionPath {

String name = new String();
int deadline = 0;
Vector executionUnit = new Vector(); //String
Vector responseTimes = new Vector(); //Integer
Vector executionTimes = new Vector(); //Integer
Vector delayTimes = new Vector(); //Integer
int responseTime = 0;
boolean schedulable = false;

public ExecutionPath(){
}

public ExecutionPath(String name){
	this.name = name;
}

public String getStringPath(){
	String result = "< ";
	for (int i=0;i<executionUnit.size();i++){
		result = result + (String) executionUnit.elementAt(i)+", ";
	}
	// Drops the final separator, so units t1 and c1 m1 give < t1, c1 m1 >. With no units the first
	// two characters are cut, leaving a space and >.
	result = result.substring(0, result.length() - 2);
	result = result +" >";
	return result;
}

public String getName(){
	return name;
}
public int getDeadline(){
	return deadline;
}
public boolean getSchedulable(){
	return schedulable;
}
public int getResponseTime(){
	return responseTime;
}
public Vector getExecutionUnits(){
	return executionUnit;
}
public Vector getResponseTimes(){
	return responseTimes;
}
public Vector getDelayTimes(){
	return delayTimes;
}

public int numOfUnits(){
	return executionUnit.size();
}

// A unit with a single token is a task; otherwise it is "<CAN> <message>"
public boolean isTask(int i){
	String aUnit = (String) executionUnit.elementAt(i);
	
	StringTokenizer st = new StringTokenizer(aUnit);

	if (st.countTokens() == 1 ) {
		return true;
	} else {
		return false;
	}

}

public String getTask(int i){
	return (String) executionUnit.elementAt(i);
}

public String getCAN(int i){
	String aUnit = (String) executionUnit.elementAt(i);
	
	StringTokenizer st = new StringTokenizer(aUnit);

	return st.nextToken();
}

public String getMessage(int i){
	String aUnit = (String) executionUnit.elementAt(i);
	
	StringTokenizer st = new StringTokenizer(aUnit);

	// Skips the network id. A task unit has no second token, so this must only be called where
	// isTask is false.
	st.nextToken();
	return st.nextToken();
}
public Vector getExecutionTimes(){
	return executionTimes;
}

public void schedulability(AcmeReader schedAnalyzer){
	int sum = 0;
	responseTime = 0;

	// The three vectors are appended to and never cleared here, so they line up with the units
	// only on the first call.
	for ( int j=0;j<numOfUnits();j++){
		if ( isTask(j) ){
			String taskId = getTask(j);
			sum += schedAnalyzer.getResponseTime(taskId);
			
			executionTimes.add( new Integer(schedAnalyzer.getExecutionTime(taskId)));
			responseTimes.add( new Integer(schedAnalyzer.getResponseTime(taskId)));
			delayTimes.add( new Integer(schedAnalyzer.getResponseTime(taskId) - schedAnalyzer.getExecutionTime(taskId)));

		} else {
			String canId = getCAN(j);
			String msgId = getMessage(j);
			
			sum += schedAnalyzer.getResponseTime(canId,msgId);
	
			executionTimes.add( new Integer(schedAnalyzer.getTransmitTime(canId,msgId)));
			responseTimes.add( new Integer(schedAnalyzer.getResponseTime(canId,msgId)));
			delayTimes.add( new Integer(schedAnalyzer.getResponseTime(canId,msgId) - schedAnalyzer.getTransmitTime(canId,msgId) ) );
		}
	}

	responseTime = sum;

	// The test is strict, so a total equal to the deadline is not schedulable.
	if (responseTime < deadline ) schedulable = true;
	else schedulable = false;
	
}

}
