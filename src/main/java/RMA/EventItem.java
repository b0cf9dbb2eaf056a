/*
 * Describes one event by its arrival period, blocking delays and deadline. Its response is an
 * ordered Vector of action id strings, which can be given whole, started with one id, or grown
 * with addAction.
 */
package RMA;

import java.util.Vector;

public class EventItem {
	
	String eventID = new String();
	double arrivalPeriod = 0.0;
	double blockingDelays = 0.0;
	double deadline = 0.0;
	Vector response = new Vector();

	public EventItem(){
	}

	public EventItem(String id, double ap, double bd, double deadline){
		this.eventID = id;
		this.arrivalPeriod = ap;
		this.blockingDelays = bd;
		this.deadline = deadline;
	}
	
	public EventItem(String id, double ap, double bd, double deadline,String action){
		this.eventID = id;
		this.arrivalPeriod = ap;
		this.blockingDelays = bd;
		this.deadline = deadline;
		response.add(action);
	}

	public EventItem(String id, double ap, double bd, double deadline,Vector actions){
		this.eventID = id;
		this.arrivalPeriod = ap;
		this.blockingDelays = bd;
		this.deadline = deadline;
		// The caller's Vector is kept by reference, so later changes to it show up here.
		this.response = actions;
	}

	public void setResponse(Vector resps){
		response = resps;
	}

	public int getNumOfActions(){
		return response.size();
	}
	
	public void addAction(String newaction){
		response.add(newaction);
	}

	public String getActionID(int index){
		// Elements are cast to String, so response must hold only action id strings.
		return (String) response.elementAt(index);
	}

	
	public void display(){
		System.out.println("Event ID       : "+eventID);
		System.out.println("Arrival Period : "+arrivalPeriod);
		System.out.println("BlockingDelays : "+blockingDelays);
		System.out.println("Deadline       : "+deadline);
		System.out.print("Response       : ");
		for (int i=0;i<response.size();i++){
			System.out.print(" "+(String) response.elementAt(i));
		}		
	}

	public void displayLine(){
		System.out.print(eventID+" "+arrivalPeriod+" "+blockingDelays+" "+deadline+" ");
		
		for (int i =0;i<response.size();i++){
			// Prints the ids as a chain ending in the marker, so a1 and a2 give a1->a2-><EOA>. An
			// empty response prints just <EOA>.
			System.out.print((String)response.elementAt(i)+"->");
		}
		System.out.println("<EOA>");
	}

}
