package RMA;

/**
 * Iterative worst-case response-time analysis. A row at a lower index counts as higher priority
 * than the rows after it.
 */
public class Technique5
    extends TechniquesTable {

  int k;
  int currentA = 0;
  int nextA = 0;
  int e_ik = 0;
  int max_e_ik = 0;

  public Technique5() {
  }

  // Enable to sort the table by priority
  public void preProcess() {
    this.sort();
  }

  // Enable to apply step1
  public int step1(int i) {
    // The start value is B_i plus C of every row up to i. In main, e5 gives 0+170+97+210=477.
    double result = ( (TableRow) this.rows.elementAt(i)).blockingDelays;

    for (int j = 0; j <= i; j++) {
      result += ( (TableRow) this.rows.elementAt(j)).executionTime;
    }
    return (int) result;
  }

  // Enable to apply step2
  public void step2() {
    this.k = 1;
  }

  // Enable to apply step3
  public int step3(int i) {
    // A = B_i + k*C_i + the sum over j<i of ceil(currentA/T_j)*C_j. An arrivalPeriod of 0 makes a
    // term infinite.
    double kC_i = ((k * ((TableRow)this.rows.elementAt(i)).executionTime));
    double result = ((TableRow)this.rows.elementAt(i)).blockingDelays + kC_i;

    for(int j = 0; j < i; j++){
      result += Math.ceil(currentA /
                          (double)((TableRow)this.rows.elementAt(j)).arrivalPeriod) *
          ((TableRow)this.rows.elementAt(j)).executionTime;
    }
    return (int)result;
  }

  // Enable to apply step4_1
  public boolean step4_1(int i){
    // True when the estimate passes the deadline of the k-th instance, (k-1)*T_i + D_i.
    double max_lenght = (double)(k - 1)* ((TableRow)this.rows.elementAt(i)).arrivalPeriod + ((TableRow)this.rows.elementAt(i)).deadline;
    if(nextA > max_lenght){
      return true;
    }else{
      return false;
    }
  }

  // Enable to apply step4_2
  public boolean step4_2(int i){
    // The estimate has not yet reached a fixed point.
    if(this.currentA != this.nextA){
      return true;
    }else{
      return false;
    }
  }

  // Enable to apply step5
  public double step5(int i){
    // The response of the k-th instance, measured from its own arrival.
    double result = currentA -
                    ((double)((TableRow)this.rows.elementAt(i)).arrivalPeriod *(k-1));
    return result;
  }

  // Enable to apply step6
  public boolean step6(int i){
    // The busy period ends before the next arrival, so no later instance needs checking.
    if(e_ik <= ((TableRow)this.rows.elementAt(i)).arrivalPeriod){
      return true;
    }else{
      return false;
    }
  }

  // apply the algorithm on an event and return the response time of that event
  public int getResult(String eventID) {
    // An unknown ID gives -1, and elementAt then throws.
    return getResult(getRowIndexByEventID(eventID));
  }

  /**
   * For e3 in main: the start is 170, step3 gives 170 again, 170 <= 200, e=170 <= 5000, so it
   * returns 170.
   */
  public int getResult(int i) {

    max_e_ik = 0;
    nextA = step1(i);
    this.step2();

    while (true) {
      currentA = nextA;
      nextA = step3(i);
      if (step4_1(i)) {
        return nextA;
      } else if (step4_2(i)) {
        // do nothing!!
      } else {
        e_ik = (int) step5(i);
        if (e_ik > max_e_ik) {
          max_e_ik = e_ik;
        }
        if (step6(i)) {
          return this.max_e_ik;
        } else {
          k++;
          // The next instance adds its own execution time to the estimate.
          nextA = nextA + ((TableRow) this.rows.elementAt(i)).executionTime;
        }
      }
    }
  }

  /*
       Determines the answer of the last question in the technique; "Does the system support temporal
       guarantee of task completion?"
   */
  public void schedulability() {

    for (int h = 0; h < this.rows.size(); h++) {
      TableRow row = (TableRow) this.rows.elementAt(h);
      System.out.print("[" + row.eventID + "] (WCRT: " + this.getResult(h) +
                       ") / (Deadline: " + row.deadline + ")");
      // Each getResult call reruns the whole iteration, so the printed, stored and compared values
      // come from three separate runs.
      row.responseTime = this.getResult(h);
      if (this.getResult(h) > row.deadline) {
	  System.out.println(" <Unschedulable>");
	  row.schedulable = false;
      } else {
	  System.out.println (" <Schedulable>");
	  row.schedulable = true;
      }
      rows.setElementAt(row, h);
    }

  }

  public static void main(String[] args) {
    Technique5 tTable = new Technique5();

    tTable.addRow(new TableRow("e3", 5000, 170, 30, 0, 200));
    tTable.addRow(new TableRow("e4", 5000, 97, 30, 0, 5000));
    tTable.addRow(new TableRow("e5", 5000, 210, 30, 0, 5000));

    // Schedulability test
    tTable.displayTable();
    try {
     System.out.println(tTable.getResult("e3"));
     System.out.println(tTable.getResult("e4"));
     System.out.println(tTable.getResult("e5"));
     tTable.displayTable();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
