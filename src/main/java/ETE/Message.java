/*
 * Holds one network message's fixed parameters (period, jitter, length in bytes, priority) and the
 * timing results that Network writes into its public fields, and prints them as a block or as one
 * line. Network reads the package-private parameter fields directly rather than through the
 * getters.
 */
package ETE;

public class Message {

public String id = new String();
int period = 0;
int jitter = 0;
int length = 0;
int priority = 0;
public double transmitTime = 0.0;
public double blockingTime = 0.0;
public double completionTime = 0.0;
public double responseTime = 0.0;
/**
 * Stays false until Network.checkSchedulability sets it.
 */
public boolean schedulable  = false;

public Message(String id, int period, int jitter, int length, int priority) {
	this.id = id;
	this.period = period;
	this.jitter = jitter;
	this.length = length;
	this.priority = priority;
}

public void displayLine(){
	System.out.println("MSG "+id+" "+period+" "+jitter+" "+length+" T:"+transmitTime+" B:"+blockingTime+" C:"+completionTime+" R:"+responseTime+" S:"+schedulable);
}

public String getID(){
	return id;
}

public int getPeriod(){
	return period;
}
public int getJitter(){
	return jitter;
}
public int getLength(){
	return length;
}
public int getPriority(){
	return priority;
}
/**
 * The time getters cast the stored doubles to int and drop any fraction, so a transmit time of
 * 184.0 gives 184 and 183.9 would give 183.
 */
public int getTransmitTime(){
	return (int)transmitTime;
}
public int getBlockingTime(){
	return (int)blockingTime;
}
public int getCompletionTime(){
	return (int)completionTime;
}
public int getResponseTime(){
	return (int)responseTime;
}
public boolean getSchedulable(){
	return schedulable;
}



public void display(){
	System.out.println("Message ID: "+id);
	System.out.println(" - Period: "+period);
	System.out.println(" - Jitter: "+jitter);
	System.out.println(" - Message Length  : "+length);	
	System.out.println(" - Transmit Time   : "+transmitTime);
	System.out.println(" - Blocking Time   : "+blockingTime);
	System.out.println(" - Completion Time : "+completionTime);
	System.out.println(" - Response Time   : "+responseTime);
	System.out.println(" - Schedulability  : "+schedulable);
	
	
}
}
