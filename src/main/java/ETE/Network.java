/*
 * Runs a fixed-priority response-time analysis over the messages of one network whose speed is in
 * bits per second. schedulability() first sorts msgs by descending priority, so list position
 * alone decides which messages count as higher or lower priority. Each later pass then writes one
 * result field into every Message: transmit time, blocking, completion, response and the
 * schedulable flag. Each pass reads fields set by the pass before it, so this order is required.
 */
package ETE;

import java.util.Vector;

public class Network{
	
	public String  id = new String();
	int speed = 0;
	public Vector msgs = new Vector(); // Vector in Message Object 
	
	public Network(){
	}
	
	public Network(String id,int speed) {
		this.id = id;
		this.speed= speed;
	}
	
	
	public void addMessage(Message msg){
		msgs.add(msg);
	}
	
	// Orders by descending priority, then ascending period; repeats until no swap happens
	public void sort(){
		boolean changed = false;
		// With fewer than two messages the bound is at most zero and no pass runs. After a swap,
		// the old element sits at i+1 and keeps being compared forward. Equal priority and equal
		// period never swap, so such ties keep their order.
		for ( int i =0 ; i< msgs.size()-1 ; i++){
			Message one = (Message) msgs.elementAt(i);
			Message two = (Message) msgs.elementAt(i+1);
			if ( one.priority < two.priority ) {
				msgs.removeElementAt(i+1);
				msgs.add(i,two);
				changed = true;
			} else if (one.priority == two.priority ){ 
				if ( one.period >  two.period ) {
					msgs.removeElementAt(i+1);
					msgs.add(i,two);
					changed = true;
				} 
			}
		}
		
		
		if (changed) 
			sort();
	}
	
	//------------------------------------------------------
	// sortByPeriod 
	//------------------------------------------------------
	public void sortByPeriod(){
		// Selection sort into a new Vector: each round moves the lowest-period message out of
		// msgs, and the result then replaces msgs. Ties keep their current order because
		// minimumPeriodMessage returns the first minimum.
		Vector result = new Vector();
		System.out.println("START = "+msgs.size());
		while (msgs.size() != 0 ){
			int min = minimumPeriodMessage(msgs);
			System.out.println("MIN = "+min+" , "+msgs.size());
			result.add( (Message) msgs.elementAt(min));
			msgs.removeElementAt(min);
		}
		System.out.println("FINAL = "+result.size());
		msgs = result;
	}

	
	/**
	 * Returns the index of the first smallest period, so periods 50, 20, 20 give 1. The parameter
	 * hides the field, and the Vector must be non-empty because element 0 is always read.
	 */
	public int minimumPeriodMessage(Vector msgs){
		int index = 0;
		int min = ((Message) msgs.elementAt(0)).period; // Minimum
		for ( int i=1;i<msgs.size();i++){
			Message entry = (Message) msgs.elementAt(i);
			if (min > entry.period		 ) {
				min = entry.period;
				index = i;
			}
		}
		return index;
	}
	
	//------------------------------------------------------
	// getLowerPriorityMessage
	//------------------------------------------------------
	public Vector getLowerPriorityMessage(Message msg){
		Vector result = new Vector();
		
		// Finds msg's position by id, and with duplicate ids the last match wins. Everything after
		// that position counts as lower priority, which holds only once sort has run.
		int x = 0;
		for ( int i = 0; i< msgs.size() ; i++){
			Message temp = (Message) msgs.elementAt(i);
			if ( msg.id.equals(temp.id)) 
				x = i;
		}
		
		for ( int i = x+1; i< msgs.size() ; i++){
			result.add( (Message) msgs.elementAt(i));
		}
		
		return result;
	}
	
	//------------------------------------------------------
	// getHigherPriorityMessage
	//------------------------------------------------------
	public Vector getHigherPriorityMessage(Message msg){
		Vector result = new Vector();
		
		int x = 0;
		for ( int i = 0; i< msgs.size() ; i++){
			Message temp = (Message) msgs.elementAt(i);
			if ( msg.id.equals(temp.id)) 
				x = i;
		}
		
		
		for ( int i = 0; i< x ; i++){
			result.add( (Message) msgs.elementAt(i));
		}
		
		return result;
	}
	
	
	//------------------------------------------------------
	// get Transmission Time
	//------------------------------------------------------
	public void calculateMsgTransmitTime(){
		
		for ( int i=0;i< msgs.size();i++){
			double transmitTime = 0.0;
			Message msg = (Message) msgs.elementAt(i);
	
			if ( this.speed != 0 ) {
				// Worst-case frame bits are the data bits plus 47 overhead bits plus stuffing
				// bits, converted to microseconds at speed bps. For 4 bytes at 500000 bps this is
				// 32+47+13 = 92 bits, giving 184.0. For 1 byte it is 63 bits, giving 126.0.
				transmitTime = ((8*msg.length+47+Math.floor((34+8*msg.length)/5))*1000000)/(this.speed);
			} 
			
			msg.transmitTime = transmitTime;
			msgs.setElementAt(msg,i);
		}
	}
	
	
	//------------------------------------------------------
	// get Blocking Time
	//------------------------------------------------------
	public  void calculateBlockingTime(){
		for ( int i=0;i<msgs.size();i++){
			double blockingTime = 0.0;
			Message msg = (Message) msgs.elementAt(i);
	
			// Blocking is the longest transmit time among lower-priority messages, so transmit
			// times must already be set. The last message in the list gets 0.0.
			Vector msgsLP = getLowerPriorityMessage(msg);
			
			for ( int j=0;j<msgsLP.size();j++){
				Message msgLP = (Message) msgsLP.elementAt(j);
				if ( msgLP.transmitTime > blockingTime ) {
					blockingTime = msgLP.transmitTime;
				}
			}
			msg.blockingTime = blockingTime;
			msgs.setElementAt(msg,i);
		}
	}
	
	
	//------------------------------------------------------
	// get Completion Time
	//------------------------------------------------------	
	public void calculateCompletionTime(){
		
		boolean convergence = false;
		// Repeats full passes until none changes a completion time. Each message starts from its
		// blocking time and adds, for each higher-priority message, the rounded-up count of its
		// periods in the previous window times its transmit time. In main, e1 gets
		// ceil((0+0+2)/5000)*126 = 126, and the next pass repeats 126, which ends the loop.
		while ( ! convergence ){
			convergence = true;
			for ( int i = 0 ; i < msgs.size() ; i++){
				Message msg = (Message) msgs.elementAt(i);
				double completionTime = msg.blockingTime;
				
				Vector msgsHP = getHigherPriorityMessage(msg);
				
				double sum = 0.0;
				double oldCompletionTime = msg.completionTime;
				for ( int j = 0 ; j < msgsHP.size(); j++) {
					// msgs.elementAt(j) gives the same elements as msgsHP, since those are the
					// first x positions of msgs.
					Message msgHP = (Message) msgs.elementAt(j);
					// (1000*1000)/speed is integer division, so 500000 bps adds 2 to the window; with no
					// speed, as with no transmit time, it adds nothing.
					sum = sum + Math.ceil((msg.completionTime+msgHP.jitter+(this.speed != 0 ? (1000*1000)/this.speed : 0))/msgHP.period)*msgHP.transmitTime;
				}
				
				completionTime = completionTime + sum;
				if ( completionTime != oldCompletionTime )
					convergence = false;
				
				msg.completionTime = completionTime;
				msgs.setElementAt(msg,i);
			}
		}	
	}
	
	
	//------------------------------------------------------
	// get Response Time
	//------------------------------------------------------
	public void calculateResponseTime(){
		
		for ( int i=0;i<msgs.size();i++){
			double responseTime = 0.0;
			Message msg = (Message) msgs.elementAt(i);
			
			// Response is jitter plus completion plus the frame's own transmit time, so e2 in main
			// gets 0+184+184 = 368.
			responseTime = msg.jitter+msg.completionTime+msg.transmitTime;
			
			msg.responseTime = responseTime;
			msgs.setElementAt(msg,i);
		}
	}
	
	
	//------------------------------------------------------
	// Display
	//------------------------------------------------------
	public void display(){
		System.out.println("Network ID: "+id+", Throughput: "+speed+" bps");
		
		for ( int i=0;i< msgs.size();i++){
			Message msg = (Message) msgs.elementAt(i);
			msg.display();
		}
		
	}
	
	public void displayLine(){
		System.out.println("Network ID: "+id+", Throughput: "+speed+" bps");

		for ( int i=0;i< msgs.size();i++){
			Message msg = (Message) msgs.elementAt(i);
			msg.displayLine();
		}
		
	}
	//------------------------------------------------------
	// Schedulability
	//------------------------------------------------------
	public void checkSchedulability(){
		
		for ( int i =0 ; i< msgs.size();i++){
			Message msg = (Message) msgs.elementAt(i);
			
			// The test is strict, and a rerun clears an earlier true value.
			if ( msg.period > msg.responseTime ) {
				msg.schedulable = true;
			} else {
				msg.schedulable = false;
			}
			msgs.setElementAt(msg,i);	
		}
		
	}

	
	//------------------------------------------------------
	// Schedulability
	//------------------------------------------------------

	public void schedulability(){
		sort();
		calculateMsgTransmitTime();
		calculateBlockingTime();
		calculateCompletionTime();
		calculateResponseTime();
		checkSchedulability();
	}
	
	public static void main(String args[]){
		
		// e2 has the higher priority value, 30, so sort puts it first.
		Network net = new Network("CAN",500000);
		net.addMessage(new Message("e1",5000,0,4,20));
		net.addMessage(new Message("e2",5000,0,1,30));
		
		net.schedulability();
		net.display();
		
		
		int a = 3;
		double transmitTime =  3.4+a;
		System.out.println(transmitTime);
	}
	

};
