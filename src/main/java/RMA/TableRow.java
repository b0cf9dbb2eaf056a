package RMA;

import java.util.Hashtable;

/**
 * <p>Description: This class represent a row in a continuous technique table.</p>
 */
public class TableRow {

  // The event name or ID
  String eventID = new String();
  // The arrival period
  int arrivalPeriod = 0;
  // The ID or the name of the action that is assigned to this event
  String actionID = new String();
  // The execution time needs by the action
  int executionTime = 0;
  // The priority assigned to the action or the event.
  int priority = 0;
  // The time that the event will block by other events
  int blockingDelays = 0;
  // The actual deadline that needed by the action.
  int deadline = 0;
  /**
   * Used as the tab title in SchedTable. The six-argument constructor leaves it empty, so callers
   * set it.
   */
  String CPU = new String();
  // The state of schedulability which is the answer of the final question
  // "Does the system support temporal guarantee of task completion?"
  boolean schedulable = false;
  /**
   * Filled by Technique5.schedulability and stays 0 until that runs.
   */
  int responseTime = 0;

  // the structure of resource utilization. It hashtable where the key is the resource name.
  // The value of the key is the utilization.
  Hashtable RU = new Hashtable();

  /**
   * Leaves every field at its default of empty strings, zeros and false.
   */
  public TableRow() {
  }

  /**
   * Sets only the six given fields; CPU, actionID, RU, responseTime and schedulable keep their
   * defaults.
   */
  public TableRow(String eventID, int arrivalPeriod, int executionTime, int priority,
                  int blockingDelays, int deadline) {
    setEventID(eventID);
    setArrivalPeriod(arrivalPeriod);
    setExecutionTime(executionTime);
    setPriority(priority);
    setBlockingDelays(blockingDelays);
    setDeadline(deadline);

  }

  public String getEventID() {
    return eventID;
  }

  public void setEventID(String eventID) {
    this.eventID = eventID;
  }

  public int getArrivalPeriod() {
    return arrivalPeriod;
  }

  public void setArrivalPeriod(int arrivalPeriod) {
    this.arrivalPeriod = arrivalPeriod;
  }

  public void setActionID(String actionID) {
    this.actionID = actionID;
  }

  public int getExecutionTime() {
    return executionTime;
  }

  public void setExecutionTime(int executionTime) {
    this.executionTime = executionTime;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getBlockingDelays() {
    return blockingDelays;
  }

  public void setBlockingDelays(int blockingDelays) {
    this.blockingDelays = blockingDelays;
  }

  public int getDeadline() {
    return deadline;
  }

  public void setDeadline(int deadline) {
    this.deadline = deadline;
  }

  public String getCPU() {
    return CPU;
  }

  public void setCPU(String CPU) {
    this.CPU = CPU;
  }

  public int getResponseTime() {
    return this.responseTime;
  }

  public boolean getSchedulable() {
    return this.schedulable;
  }

  /**
   * Prints one line with T period, C execution, P priority, B blocking, D deadline, R response and
   * S schedulable, then the resource map.
   */
  public void display() {
    System.out.println("Task [" + eventID + "] T:" + arrivalPeriod + ", C:" + executionTime +
      ", P:" + priority + ", B:" + blockingDelays + ", D:" + deadline + ", CPU:" + CPU +
      ", R:" + responseTime + ", S:" + schedulable);
    displayRU();
  }

  public void displayRU(){
    System.out.println(" - Resourse " + this.RU.toString());
  }

  public static void main(String[] args) {
  }
}
