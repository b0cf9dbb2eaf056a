/*
 * Holds one action's id, resource ids, atomic flag, execution time and priority, set through
 * constructors and setters. Only the id, time and priority are printed.
 */
package RMA;

import java.util.Vector;

public class Action{
	
	String 	actionID;
	Vector 	resourceID;
	boolean	atomic;
	double	executionTime;
	int		priority;
	
	public Action(){
	}
	public Action(String id) {
		this.actionID = id;
	}
	
	public Action(String id, double et, int pr){
		setActionID(id);
		setExecutionTime(et);
		setPriority(pr);
	}
	
	public void setActionID(String id){
		this.actionID = id;
	}
	public void setResourceID(Vector set) {
		this.resourceID = set;
	}
	/**
	 * resourceID starts null, so setResourceID must supply a Vector before this is called.
	 */
	public void addResourceID(String id){
		resourceID.addElement(id);
	}
	public void setActomic(boolean atomic) {
		this.atomic = atomic;
	}
	public void setExecutionTime(double et) {
		this.executionTime = et;
	}
	public void setPriority(int pr) {
		this.priority = pr;
	}
	
	
	public void displayLine(){
		System.out.println(actionID+" "+executionTime+" "+priority);
	}
	
	public static void main(String args[]){
	}
}
