package RMA;

import java.util.Vector;

/**
 * Holds the rows used for response-time analysis, plus separate event and action lists.
 */
public class TechniquesTable {

  Vector rows = new Vector();

  public TechniquesTable() {
  }

  /**
   * Get number of event items
   *
   * @return int: number of events
   */
  public int getNumOfEvents() {
    return rows.size();
  }

  // Get the priority ceiling of a resource
  public int getPriorityCeiling(String resource) {
    // The highest priority among rows whose RU holds the resource. It is 0 when none does, so
    // priorities of 0 or less can't be told apart from no user.
    int ceiling = 0;
    for (int i = 0; i < rows.size(); i++) {
      TableRow tableRow = (TableRow) rows.elementAt(i);
      if ((tableRow.RU.get(resource) != null) && (ceiling < tableRow.priority)) {
	  ceiling = tableRow.priority;
      }

    }
    return ceiling;
  }

  // Add a new row in the table.
  public void addRow(TableRow row) {
    rows.add(row);
  }

  // Display the table
  public void displayTable() {
    for (int i = 0; i < rows.size(); i++) {
      ( (TableRow) rows.elementAt(i)).display();
    }
  }

  // Sort the table by the priority
  public void sort() {
    // Insertion sort with the highest priority first. Equal priorities keep their input order,
    // since only a strictly greater one is inserted before. Priorities 10, 30, 30 become 30, 30,
    // 10.
    Vector target = new Vector();
    for (int i = 0; i < rows.size(); i++) {
      TableRow row = (TableRow) rows.elementAt(i);
      int numOfItems = target.size();

      for (int j = 0; j < target.size(); j++) {
        if (row.priority > ( (TableRow) target.elementAt(j)).priority) {
          target.add(j, row);
          break;
        }
      }
      // An unchanged size means no smaller priority was found, so the row goes last.
      if (numOfItems == target.size()) {
        target.add(row);
      }
    }
    // Replaces the vector rather than reordering it, so other references to the old vector keep
    // the old order.
    rows = target;
  }

  // Get a row by index
  public TableRow getTableRow(int index) {
    return (TableRow) rows.elementAt(index);
  }

  // Get the index of a row by event ID
  public int getRowIndexByEventID(String eventID) {
    // The first match wins; -1 when absent.
    for (int i = 0; i < rows.size(); i++) {
      if ( ( (TableRow) rows.elementAt(i)).eventID.equals(eventID)) {
        return i;
      }
    }
    return -1;
  }

  // Add a resource unilization to an event which its event ID specified.
  public void addResource(String eventID, String resource, int usedTime) {
    int index = getRowIndexByEventID(eventID);
    // An unknown event ID gives index -1 and this throws. A resource already present has its time
    // replaced.
    TableRow tableRow = (TableRow) rows.elementAt(index);
    tableRow.RU.put(resource, new Integer(usedTime));

    rows.setElementAt(tableRow, index);
  }

  Vector events = new Vector();

  // nodes which represent actions in the architecture.
  Vector actions = new Vector();

  // used to display the events and actions in the stdout.
  public void display() {
    // Display events
    System.out.println("####### EVENT TABLE #######");
    for (int i = 0; i < events.size(); i++) {
      ( (EventItem) events.elementAt(i)).displayLine();
    }

    // Display Actions
    System.out.println("####### ACTION TABLE #######");
    for (int i = 0; i < actions.size(); i++) {
      ( (Action) actions.elementAt(i)).displayLine();
    }
  }

  // Add the action object to the table
  public void addAction(Action action) {
    actions.add(action);
  }

  // Add event object to the table
  public void addEvent(EventItem eventItem) {
    events.add(eventItem);
  }

  // Return event item by index.
  public EventItem getEventItem(int index) {
    return (EventItem) events.elementAt(index);
  }

  // Returns event item by event ID
  public EventItem getEventItem(String eventID) {

    for (int i = 0; i < events.size(); i++) {
      if ( ( (EventItem) events.elementAt(i)).eventID.equals(eventID)) {
        return (EventItem) events.elementAt(i);
      }
    }
    // No event with that ID.
    return null;
  }

  // Return action by index specified
  public Action getAction(int i) {
    return (Action) actions.elementAt(i);
  }

  // return action by action ID
  public Action getAction(String actionID) {
    // Throws for an unknown action ID, as the index is then -1.
    return (Action) actions.elementAt(getIndexOfAction(actionID));
  }

  // Return the index of action by the action ID specified
  public int getIndexOfAction(String actionID) {
    for (int i = 0; i < actions.size(); i++) {
      if ( ( (Action) actions.elementAt(i)).actionID.equals(actionID)) {
        return i;
      }
    }
    return -1;
  }

  // return the index of event by event ID specified
  public int getIndexOfEventByEventID(String eventID) {
    for (int i = 0; i < events.size(); i++) {
      if ( ( (EventItem) events.elementAt(i)).eventID.equals(eventID)) {
        return i;
      }
    }
    return -1;
  }

  // return the lenght of the response time
  public int maximumLengthOfResponse() {
    // 0 when there are no events.
    int max = 0;
    for (int index = 0; index < events.size(); index++) {
      if ( ( (EventItem) events.elementAt(index)).response.size() > max) {
        max = ( (EventItem) events.elementAt(index)).response.size();
      }
    }
    return max;
  }

  // Sort the events by their priorities
  public void sortByPriority() {
    Vector target = new Vector();
    for (int i = 0; i < events.size(); i++) {
      EventItem item = (EventItem) events.elementAt(i);
      int numOfItems = target.size();

      for (int j = 0; j < target.size(); j++) {
        // Orders events by the priority of their first action, highest first, with ties keeping
        // input order. Every event needs an action whose ID is in this table.
        if (getAction(item.getActionID(0)).priority >
            getAction( ( (EventItem) target.elementAt(j)).getActionID(0)).priority) {
          target.add(j, item);
          break;
        }
      }
      if (numOfItems == target.size()) {
        target.add(item);
      }
    }
    events = target;
  }

}
