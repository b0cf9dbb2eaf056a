/*
 * Reads an Acme architecture model and runs rate-monotonic schedulability analysis on it, for CPU
 * tasks, CAN messages and end-to-end execution paths. getAcmeDesign fills the shared state: the
 * properties of each component become rows of techTable and add their CPU names to CPUs. CAN
 * connectors become Network objects holding their sender messages, shared-data connector names are
 * collected, and system properties named end-to-end-* become ExecutionPath objects. The analysis
 * then has to run in this order: makeTechTables, calculateBlockingDelays, schedulabilityCPU, then
 * schedulabilityNetwork and schedulabilityETE. The lookup methods search techTables and CANs, so
 * they only find values once those steps have run.
 */
package RMA;

import ValriLor.util.Debug;

import ETE.Message;
import ETE.Network;

import acmeLib.core.container.AcmeEnumeration;
import acmeLib.elements.AcmeAttachment;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeConnector;
import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmePort;
import acmeLib.elements.AcmeRole;
import acmeLib.elements.AcmeSystem;
import acmeLib.properties.AcmeProperty;

import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JFrame;

public class AcmeReader{
	/**
	 * Text summary that grows as the design is read and analysed; it is never cleared.
	 */
	public String status= "";
	AcmeFamily targetFamily;
	AcmeSystem targetSystem;
	/**
	 * All component rows, across every CPU; getAcmeDesign sorts them before makeTechTables splits
	 * them.
	 */
	public Technique5 techTable = new Technique5();
	/**
	 * Index i holds the rows for CPUs.elementAt(i); displayTechTables relies on this alignment.
	 */
	public Vector techTables = new Vector();   // table for each CPU 
	/**
	 * Names of SharedData connectors, one entry each; these names are the resource keys for
	 * blocking.
	 */
	Vector sharedData = new Vector();
	/**
	 * Distinct CPU names, in the order components first mention them.
	 */
	protected Vector CPUs = new Vector(); //CPUs
	public Vector CANs = new Vector();	      //CANs
	public Vector executionPaths = new Vector();
	/**
	 * Holds the graph window that showGraphForETE opened last.
	 */
	GraphFrame frame;
	
	public AcmeReader(){
	}
	
	/**
	 * Loads the whole design immediately, so the analysis methods can be called straight after
	 * construction.
	 */
	public AcmeReader(AcmeFamily fam, AcmeSystem sys){
		this.getAcmeDesign(fam,sys);
	}
	
	/**
	 * Returns the text between the first two double quotes, e.g. x"T1"y gives T1; with fewer than
	 * two quotes, substring throws StringIndexOutOfBoundsException.
	 */
	public String trimQuotationMark(String token){
		token = token.substring(token.indexOf("\"")+1);
		token = token.substring(0,token.indexOf("\""));
		return token;
	}

	public String getSystemName(){
		return targetSystem.getName();
	}
	
	/**
	 * Returns the first whitespace-separated word, e.g. " 100 " gives 100; a blank string throws
	 * NoSuchElementException.
	 */
	public String trimSpace(String token){
		StringTokenizer tokenizer = new StringTokenizer(token);
		return tokenizer.nextToken();
	}
	
	/**
	 * Only NullPointerException is caught; a NumberFormatException from a malformed integer
	 * property propagates to the caller.
	 */
	public void getAcmeDesign(AcmeFamily aFam, AcmeSystem aSystem) {
		try{
			targetFamily = aFam;
			targetSystem = aSystem;
			// Read ExecutionPath information
			AcmeEnumeration sysProperties = targetSystem.getProperties();

			for (int k = 0; k < sysProperties.getSize(); k++)
			{
				AcmeProperty property = (AcmeProperty) sysProperties.getNextItem();				
				String execPathName = property.getName();
				System.out.println("ETE PROCESS");
				// "end-to-end-" is 11 characters, so requiring at least 12 keeps substring(0,11)
				// in range and leaves a non-empty suffix.
				if ( execPathName != null && (execPathName.length() >= 12) ){ // at least end-to-end- 
					String prefix = execPathName.substring(0,11);
					if ( prefix.equals("end-to-end-") ){
						String executionPath = property.getValue().toString();
						// Drops the first and last character of the value, so the comma split
						// below sees only the list items.
						executionPath = executionPath.substring(1,executionPath.length()-1); 
						// make string tokens for each execution unit
						System.out.println("ETE : " + property.getValue());
						// Example after stripping: "P1", 100, "T1" gives path P1, deadline 100 and
						// one execution unit T1.
						StringTokenizer tokenizer = new StringTokenizer(executionPath,",");
						// First token is path name. Thenext is deadline. 
						// Then next are components & messages
						ExecutionPath exPath = new ExecutionPath(trimQuotationMark(tokenizer.nextToken()));
						String deadlineString = trimSpace(tokenizer.nextToken());
						System.out.println("deadline: ["+deadlineString+"]");
						exPath.deadline = new Integer(deadlineString);

						while (tokenizer.hasMoreTokens()){
							String token = tokenizer.nextToken();
							// Keeps the text between the quotes, as trimQuotationMark does.
							token = token.substring(token.indexOf("\"")+1);
							token = token.substring(0,token.indexOf("\""));
							System.out.println("Token: ["+token+"]");
							exPath.executionUnit.add(token);
						}
						executionPaths.add(exPath);
					}
				}	
			}
			
			// Read Components
			AcmeEnumeration components = targetSystem.getComponents();
			// Components go first so that techTable and CPUs are complete before connectors are
			// read.
			readComponentInformation(components);
			status += "component size = "+components.getSize()+", row number = "+techTable.rows.size();
			System.out.println("################ Technique Table (Sorted) ################");
			// Per-CPU tables copy rows in this order, and calculateBlockingDelays walks them by
			// index, so the sort has to happen here.
			techTable.sort();
			techTable.displayTable();
			System.out.println("##################################################");
			
			// Read Connctors
			AcmeEnumeration connectors = targetSystem.getConnectors();
			readConnectorInformation(connectors);
			
			// Read Attachments
			AcmeEnumeration attachments = targetSystem.getAttachments();
			readAttachmentInformation(attachments);
			status += ", Then component size = "+components.getSize()+", row number = "+techTable.rows.size();
		}catch (NullPointerException nullEx){
			nullEx.printStackTrace();
			System.out.println("Null?");
		}

	}

	public ExecutionPath getExecutionPath(String pathName){
		for (int i=0;i<executionPaths.size();i++){
			ExecutionPath path = (ExecutionPath)executionPaths.elementAt(i);
			if (pathName.equals(path.getName()))
				return path;
		}
		return null;
	}


	/**
	 * Only prints each attachment; it builds no state. It casts port scopes to components and role
	 * scopes to connectors.
	 */
	public void readAttachmentInformation(AcmeEnumeration attachments){
		System.out.println("--------------- Attachments ---------------");
		for (int i = 0; i< attachments.getSize();i++){
			AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();
			AcmePort port = attachment.getPort();
			AcmeRole role = attachment.getRole();
			AcmeComponent component = (AcmeComponent)port.getScope();
			AcmeConnector connector = (AcmeConnector)role.getScope();
			System.out.println(component.getName()+"."+port.getName()+" - "+connector.getName()+"."+role.getName()+"          "+getTypeName(port));
		}
	}

	/**
	 * Returns the fourth whitespace token of the type signature, e.g. tokens a b c X give X. An
	 * empty signature gives ""; one with one to three tokens throws NoSuchElementException.
	 */
	public String getTypeName(AcmeElement element){
		String signature = element.getTypeSignature();
		StringTokenizer tokenizer = new StringTokenizer(signature);
		String typeName = "";
		if (tokenizer.hasMoreTokens()){
			for (int i=0;i<4;i++)
				typeName = tokenizer.nextToken();
		}
		else return typeName;
		return typeName;
	}

	/**
	 * Each connector is classified by getTypeName. SharedData names are recorded once, and each
	 * CAN connector becomes one Network in CANs.
	 */
	public void readConnectorInformation(AcmeEnumeration connectors){
		System.out.println("--------------- Connectors ---------------");
		for (int j=0;j<connectors.getSize();j++){
			AcmeConnector acmeConnector = (AcmeConnector)connectors.getNextItem();
			Network net = new Network();
			
			if (getTypeName(acmeConnector).equals("SharedData")){
				if (!exist(acmeConnector.getName(),sharedData))
					sharedData.add(acmeConnector.getName());
			}
			
			   if (getTypeName(acmeConnector).equals("CAN")){
				AcmeEnumeration conProperties = acmeConnector.getProperties();
				// Throughput stays 0 when the connector has no rma-throughput property.
				int throughput = 0;
				// find the information of a connector 
				for (int k=0;k<conProperties.getSize();k++){
					AcmeProperty property = (AcmeProperty)conProperties.getNextItem();
					if (property.getValue() != null){
						String value = property.getValue().toString();
						if (property.getName().equals("rma-throughput")){
							throughput = new Integer(value).intValue();
						}
					}
				}
				// Replaces the placeholder Network created at the top of the loop, so only CAN
				// connectors get a named network.
				net = new Network(acmeConnector.getName(),throughput);
				
				System.out.println("--"+j+") Connector = "+ acmeConnector.getName());
				AcmeEnumeration roles = acmeConnector.getRoles();
				for (int k=0;k<roles.getSize();k++){// search roles
					AcmeRole acmeRole = (AcmeRole)roles.getNextItem();
					System.out.println("Type Name = "+getTypeName(acmeRole));
			
					// Only Sender roles produce messages; each message takes its parameters from
					// the component port attached to that role.
					if (getTypeName(acmeRole).equals("Sender")){
						//search properties to set message information to table
						AcmePort portAttached = getPortAttached(acmeConnector.getName(),acmeRole.getName());
						// A role with no attachment has no port, so it sends no message.
						if (portAttached == null)
							continue;
						AcmeEnumeration properties = portAttached.getProperties();
						// Message fields that the port leaves unset keep these defaults: "" for
						// the id, 0 for the numbers.
						String message_id = "";
						int length = 0;
						int period = 0;
						int jitter = 0;
						int priority = 0;
						
						for (int index_p = 0;index_p < properties.getSize();index_p++){
							AcmeProperty property = (AcmeProperty)properties.getNextItem();
							System.out.println("Property = " + property.getName()+property.getValue());

							if ( property.getName().equals("rma-message_id") ){
								message_id = trimQuotationMark(property.getValue().toString()); 
							}
							if ( property.getName().equals("rma-length") ){	
								length = new Integer(property.getValue().toString()).intValue();
							}
							if ( property.getName().equals("rma-period") ){	
								period = new Integer(property.getValue().toString()).intValue();
							}
							if ( property.getName().equals("rma-jitter") ){
								jitter = new Integer(property.getValue().toString()).intValue();
							}
							if ( property.getName().equals("rma-priority") ){
								priority = new Integer(property.getValue().toString()).intValue();
							}
						}
						//add msessage to the net
						net.addMessage(new Message(message_id, period, jitter, length, priority ));
					}
				} //end of role for loop
				// The Network is added even when it has no sender messages.
				CANs.add(net);
			}
		}
	}

	/**
	 * Linear search by equals; every element of list must be a String, or the cast throws
	 * ClassCastException.
	 */
	public boolean exist(String name, Vector list){
		for (int i=0;i<list.size();i++)
			if (((String)list.elementAt(i)).equals(name))
				return true;
		return false;
	}
	
	/**
	 * Builds one TableRow per component, keyed by component name. Its rma-* properties set the
	 * timing fields, and its ports add resource usage.
	 */
	public void readComponentInformation(AcmeEnumeration components){
		Debug.diagnoseln("AcmeReader.readComponentInformation: --------------- Components ---------------");
		for (int j=0;j<components.getSize();j++){
			AcmeComponent acmeComponent = (AcmeComponent)components.getNextItem();
			Debug.diagnoseln("AcmeReader.readComponentInformation: Component [" + acmeComponent.getName() + "]");
			AcmeEnumeration properties = acmeComponent.getProperties();
			TableRow tableRow = new TableRow();
			tableRow.setEventID(acmeComponent.getName());
			
			for (int k= 0; k < properties.getSize(); k++){
				AcmeProperty property = (AcmeProperty) properties.getNextItem();
				Debug.diagnoseln("AcmeReader.readComponentInformation: "+property.getName()+" "+property.getValue());
				if (property.getValue() != null){
					String value = property.getValue().toString();
					if (property.getName().equals("rma-arrival_period")){
						tableRow.setArrivalPeriod(new Integer(value).intValue());
					}
					else if (property.getName().equals("rma-execution_time")){
						tableRow.setExecutionTime(new Integer(value).intValue());
					}
					else if (property.getName().equals("rma-priority")){
						tableRow.setPriority(new Integer(value).intValue());
					}
					else if (property.getName().equals("rma-deadline")){
						tableRow.setDeadline(new Integer(value).intValue());
					}
					else if (property.getName().equals("rma-cpu")){
						// Strips the first and last character of the value (e.g. its surrounding
						// quotes) to get the bare CPU name.
						String cpuName = value.substring(1,value.length()-1);
						tableRow.setCPU(cpuName);
						if (!this.exist(cpuName,CPUs))
							CPUs.add(cpuName);
					}
				}
			}

			// get port information
			AcmeEnumeration ports = acmeComponent.getPorts();
			for (int k=0;k<ports.getSize();k++){
				AcmePort acmePort = (AcmePort)ports.getNextItem();
				System.out.println("port ["+acmeComponent.getName()+", "+acmePort.getName()+":"+
								getTypeName(acmePort)+"]");
				// Runs before the row is added, so the RU map is already filled when techTable
				// gets the row.
				setDataDependency(acmeComponent.getName(),acmePort,tableRow);
			}
			tableRow.display();
			techTable.addRow(tableRow);
		} //end of component for loop
	}
	
	/**
	 * For a Read or Write port, stores its rma-used_time in tableRow.RU under the name of the
	 * attached connector. These keys match sharedData names, which calculateBlockingDelays looks
	 * up.
	 */
	public void setDataDependency(String component, AcmePort port, TableRow tableRow){
		AcmeEnumeration portProperties = port.getProperties();
		AcmeConnector connectorAttached = getConnecterAttached(component, port.getName());
		// A port with no attachment has no connector, so it records nothing.
		if (connectorAttached == null)
			return;
		System.out.println("Attached Connector : " + connectorAttached.getName());
		// resource usage of read/write ports, used for priority ceiling blocking
		if (this.getTypeName(port).equals("Read") ||
			this.getTypeName(port).equals("Write")){
			for (int index = 0; index < portProperties.getSize(); index++){
				AcmeProperty property = (AcmeProperty)portProperties.getNextItem();
				String value = property.getValue().toString();
				if (property.getName().equals("rma-used_time")){
					System.out.println("Resource: "+connectorAttached.getName()+", Used TIme: "+value);
					// Each rma-used_time property replaces any earlier value stored for the same
					// connector.
					tableRow.RU.put(connectorAttached.getName(), new Integer(value));
				}
			}
		}
	}

	/**
	 * Returns the connector of the first attachment whose component and port names both match, or
	 * null if none match.
	 */
	public AcmeConnector getConnecterAttached(String componentName, String portName){
		AcmeEnumeration attachments = targetSystem.getAttachments();
		for (int i = 0; i< attachments.getSize();i++){
			AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();
			AcmePort port = attachment.getPort();
			AcmeRole role = attachment.getRole();
			AcmeComponent component = (AcmeComponent)port.getScope();
			AcmeConnector connector = (AcmeConnector)role.getScope();
			if (componentName.equals(component.getName()) &&
				portName.equals(port.getName())){
				return connector;
			}
		}
		return null;
	}

// make each CPU's table depending on rows
	public void makeTechTables(){
		// Builds one table per CPU by scanning every row. The same TableRow objects are shared
		// with techTable, so analysis results written to them are seen through both.
		for (int i=0;i<CPUs.size();i++){
			Technique5 table = new Technique5();
			for (int j=0;j<techTable.rows.size();j++){
				TableRow row = (TableRow)techTable.rows.elementAt(j);
				// Rows whose CPU was never set match no CPU and land in no per-CPU table.
				if (((String)CPUs.elementAt(i)).equals(row.CPU))
					table.rows.add(row);
			}
			techTables.add(table);
		}
	}
	
	/**
	 * Unlike getPortAttached, this collects every matching component, not just the first; the
	 * result is empty when none match.
	 */
	public Vector getComponentsAttached(String connectorName, String roleName){
		Vector components = new Vector();
		AcmeEnumeration attachments = targetSystem.getAttachments();
		for (int i = 0; i< attachments.getSize(); i++){
			AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();
			AcmePort port = attachment.getPort();
			AcmeRole role = attachment.getRole();
			AcmeComponent component = (AcmeComponent)port.getScope();
			AcmeConnector connector = (AcmeConnector)role.getScope();
			if (connectorName.equals(connector.getName()) && 
				roleName.equals(role.getName())){
				components.addElement(component);
			}
		}
		return components;
	}	

	/**
	 * Returns the port of the first attachment on this connector role, or null;
	 * readConnectorInformation skips the role on null.
	 */
	public AcmePort getPortAttached(String connectorName, String roleName){
		AcmeEnumeration attachments = targetSystem.getAttachments();
		for (int i = 0; i< attachments.getSize(); i++){
			AcmeAttachment attachment = (AcmeAttachment)attachments.getNextItem();
			AcmePort port = attachment.getPort();
			AcmeRole role = attachment.getRole();
			AcmeConnector connector = (AcmeConnector)role.getScope();
			if (connectorName.equals(connector.getName()) && 
				roleName.equals(role.getName())){
				return port;
			}
		}
		return null;
	}

	public static void main(String[] args){
		AcmeReader acmeReader = new AcmeReader();
		// Needs at least one argument; with none, args[0] throws ArrayIndexOutOfBoundsException.
		System.out.println(args[0]);
		// make table depending on CPU 
		acmeReader.makeTechTables();
		// calculate blocking time 
		acmeReader.calculateBlockingDelays();
		// run schedulability analysis in each CPU
		acmeReader.schedulabilityCPU();
		// table processing should be finished before here ---> display is just for showing result
		acmeReader.displayTechTables();
		
		// run schedulabilty analysis in each CAN network 
		acmeReader.schedulabilityNetwork();
		acmeReader.displayNetworks();

		// find execution paths and run schedulability analysis for them	
		acmeReader.schedulabilityETE();

		try{
			// Pauses the main thread for three seconds at the end; any exception from the sleep is
			// ignored.
			Thread.sleep(3000);
		}catch (Exception e){}
	}	
	
	/**
	 * Searches only the per-CPU tables, so it finds nothing until makeTechTables has run. It
	 * returns the first row with the name, or -1.
	 */
	public int getResponseTime(String taskName){
		for (int i=0;i<techTables.size();i++){
			Technique5 table = (Technique5)techTables.elementAt(i);
			for (int j=0;j<table.rows.size();j++){
				TableRow row = (TableRow)table.rows.elementAt(j);
				if (row.eventID.equals(taskName))
					return row.responseTime;
			}
		}
		return -1;
	}
	
	public int getExecutionTime(String taskName){
		for (int i=0;i<techTables.size();i++){
			Technique5 table = (Technique5)techTables.elementAt(i);
			for (int j=0;j<table.rows.size();j++){
				TableRow row = (TableRow)table.rows.elementAt(j);
				if (row.eventID.equals(taskName))
					return row.executionTime;
			}
		}
		return -1;
	}
	
	/**
	 * Looks up the message by network id and then message id, returning -1 when either is missing.
	 * The value is cast to int, dropping any fractional part.
	 */
	public int getResponseTime(String networkName, String messageName){
		for (int i=0;i<CANs.size();i++){
			Network CAN = (Network)CANs.elementAt(i);
			if (CAN.id.equals(networkName)){
				for (int j=0;j<CAN.msgs.size();j++){
					Message msg = (Message)CAN.msgs.elementAt(j);
					if (msg.id.equals(messageName))
						return (int)msg.responseTime;
				}
			}
		}
		return -1;
	}
	
		/**
		 * Same lookup as getResponseTime(network, message), but returns the message's
		 * transmitTime.
		 */
		public int getTransmitTime(String networkName, String messageName){
			for (int i=0;i<CANs.size();i++){
				Network CAN = (Network)CANs.elementAt(i);
				if (CAN.id.equals(networkName)){
					for (int j=0;j<CAN.msgs.size();j++){
						Message msg = (Message)CAN.msgs.elementAt(j);
						if (msg.id.equals(messageName))
							return (int)msg.transmitTime;
					}
				}
			}
			return -1;
		}

	/**
	 * Passes this reader to each path's own analysis, so the CPU and CAN analyses must have run
	 * first. Each result is appended to status.
	 */
	public void schedulabilityETE(){
		System.out.println("################ End-To-End Schedulability Analysis for  ##############");
		for (int i=0;i<executionPaths.size();i++){
			ExecutionPath exPath = (ExecutionPath)executionPaths.elementAt(i);
			exPath.schedulability(this);
			status += "< Path: "+exPath.name+": "+exPath.responseTime+": "+exPath.schedulable+"> ";
		}		
	}

	/**
	 * Adds up the response time of every unit on the named path. Example: task T1 with 5 plus a
	 * message with 3 gives "(P1: 8)". A unit that the lookups cannot find adds -1; with no match,
	 * only the header is returned.
	 */
	public String ETEtoString(String pathName){
		String result = "";
		result += "End-To-End Schedulability Analysis for " + pathName+":";
		for (int i=0;i<executionPaths.size();i++){
			ExecutionPath exPath = (ExecutionPath)executionPaths.elementAt(i);
			int responseTime = 0;
			if (exPath.name.equals(pathName)){
				for (int j=0;j<exPath.numOfUnits();j++){
					if (exPath.isTask(j)){
						String task = exPath.getTask(j);
						System.out.print("["+task+":"+getExecutionTime(task)+"/"+getResponseTime(task)+"] ");
						responseTime += getResponseTime(task);
					}
					else{
						String CAN = exPath.getCAN(j);
						String message = exPath.getMessage(j);
						System.out.print("["+CAN+"."+message+":"+getTransmitTime(CAN,message)+"/"+getResponseTime(CAN,message)+"] ");
						responseTime += getResponseTime(CAN,message);
					}
				}
				result += "("+exPath.name+": "+responseTime+")";
			}
		}
		return result;
	}

	/**
	 * For the named path, builds three parallel vectors with one entry per unit (name, execution
	 * or transmit time, and delay) and plots them against the path deadline.
	 */
	public void showGraphForETE(String pathName){
		System.out.println("################ End-To-End Schedulability Analysis for "+ pathName+" ##############");
		for (int i=0;i<executionPaths.size();i++){
			ExecutionPath exPath = (ExecutionPath)executionPaths.elementAt(i);
			int responseTime = 0;
			int deadline = exPath.deadline;
			Vector execs = new Vector();
			Vector names = new Vector();
			Vector delays = new Vector();
			if (exPath.name.equals(pathName)){
				for (int j=0;j<exPath.numOfUnits();j++){
					if (exPath.isTask(j)){
						String task = exPath.getTask(j);
						System.out.print("["+task+":"+getExecutionTime(task)+"/"+getResponseTime(task)+"] ");
						responseTime += getResponseTime(task);
						execs.add(new Integer(getExecutionTime(task)));
						// Delay is response time minus execution time; e.g. response 7 and
						// execution 2 plot as delay 5.
						delays.add(new Integer(getResponseTime(task)-getExecutionTime(task)));
						names.add(task);
					}
					else{
						String CAN = exPath.getCAN(j);
						String message = exPath.getMessage(j);
						System.out.print("["+CAN+"."+message+":"+getTransmitTime(CAN,message)+"/"+getResponseTime(CAN,message)+"] ");
						responseTime += getResponseTime(CAN,message);
						execs.add(new Integer(getTransmitTime(CAN,message)));
						delays.add(new Integer(getResponseTime(CAN,message)-getTransmitTime(CAN,message)));
						names.add(CAN+" ["+message+"]");
					}
				}
				frame = new GraphFrame(delays,execs,names,responseTime,deadline,800,300);
				// Closing this graph window exits the whole JVM.
				frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
				frame.show();
			}
		}		

	}

	/**
	 * Network.schedulability updates each network in place; setElementAt writes back the same
	 * object.
	 */
	public void schedulabilityNetwork(){
		System.out.println("################ Network Schedulability Analysis ##############");
		for (int i=0;i<CANs.size();i++) {
			Network CAN = (Network)CANs.elementAt(i);
			CAN.schedulability();
			CANs.setElementAt(CAN,i);
		}
	}

	public void displayNetworks(){
		System.out.println("############# Network ############");
		for (int i=0;i<CANs.size();i++) {
			Network net = (Network)CANs.elementAt(i);
			net.displayLine();
		}
	}

	public void displayTechTables(){
		for (int i=0; i< techTables.size();i++){
			System.out.println("-------------------------------------------------------------");
			// Relies on techTables and CPUs having the same index order, as makeTechTables builds
			// them.
			System.out.println("            CPU: " + (String)CPUs.elementAt(i));
			Technique5 table = (Technique5)techTables.elementAt(i);
			table.displayTable();
			System.out.println("-------------------------------------------------------------");
		}

		JFrame frame = new JFrame("Schedulability Analysis");
		// Closing the table window calls System.exit(0), which ends the program.
		frame.addWindowListener( new WindowAdapter() {
						public void windowClosing(WindowEvent e) { System.exit(0);}
				});
		SchedTable schedTable = new SchedTable(techTables);
		frame.getContentPane().add(schedTable, BorderLayout.CENTER);
		frame.setSize(600,400);
		frame.setVisible(true);
	}
	
	/**
	 * Runs each per-CPU analysis and records each row's schedulable flag in status. It reads the
	 * CPU name from row 0, so every table must have at least one row.
	 */
	public void schedulabilityCPU(){
		System.out.println("################ CPU Schedulability Analysis ##############");
		for (int i=0;i<techTables.size();i++){
			System.out.println("Analysis Per CPU");
			Technique5 table = (Technique5)techTables.elementAt(i);
			table.schedulability();
			status += ((TableRow)table.rows.elementAt(0)).CPU;
			for (int j=0;j<table.rows.size();j++){
				status += " ["+((TableRow)table.rows.elementAt(j)).eventID+", "+((TableRow)table.rows.elementAt(j)).schedulable+"] ";
			}
			techTables.setElementAt(table,i);
		}
		System.out.println();
	}

	/**
	 * Needs sharedData from getAcmeDesign and the per-CPU tables from makeTechTables.
	 */
	public void calculateBlockingDelays(){
		for (int i=0;i<techTables.size();i++)
			calculateBlockingDelays( (Technique5)techTables.elementAt(i) );	
	}	
	
	/**
	 * Walks the rows from the last index to the first, tracking for each shared resource the
	 * longest use seen so far. Each row's blocking delay is the largest such value when the walk
	 * reaches it.
	 */
	public void calculateBlockingDelays(Technique5 table){
		// Maps each shared resource name to the longest rma-used_time seen so far; every resource
		// starts at 0.
		Hashtable B_i_1 = new Hashtable(); // blocking which belongs blocking group of i(2)
		for (int index=0;index < sharedData.size();index++){
			B_i_1.put( sharedData.elementAt(index), new Integer(0));
		}
		for (int i=table.rows.size()-1;i>=0;i--){
			TableRow tableRow_i = (TableRow)table.rows.elementAt(i);
			// Computed before row i's own usage is merged in, so a row is only blocked by rows
			// after it.
			tableRow_i.blockingDelays = max(B_i_1);
			System.out.println("Bi = "+tableRow_i.blockingDelays);
			table.rows.setElementAt(tableRow_i,i);
			
			Enumeration e = B_i_1.keys();
			
			while (e.hasMoreElements()){
				String resource = (String)e.nextElement();
				int b_r = ((Integer)B_i_1.get(resource)).intValue();
				
				System.out.println("Resource Name = "+ resource);
				//calculate B_i
				if (tableRow_i.RU.get(resource) == null)
					;
				else{
					// Keeps the larger of the stored time and row i's own use of the resource.
					int RU_i = ((Integer)tableRow_i.RU.get(resource)).intValue();
					if (RU_i > b_r)
						B_i_1.put(resource, new Integer(RU_i));
				}
			}
			
			// Row 0 has no next row, so the walk stops here.
			if ( i == 0)		
				break;
			
			//calculate B_i_1
			TableRow tableRow_i_1 = (TableRow) table.rows.elementAt(i-1);
			Enumeration e1 = B_i_1.keys();
			while (e1.hasMoreElements()){
				String resource = (String)e1.nextElement();

				System.out.println(resource+" - " + "Priority Ceiling = " + table.getPriorityCeiling(resource));
				// A resource whose ceiling is below row i-1's priority is reset to 0, so its
				// earlier usage no longer blocks. Example: row 2 uses R (ceiling 5) for 4, row 1
				// has priority 3, row 0 has priority 6. Row 1 gets blocking 4; R is then reset, so
				// row 0 gets 0.
				if ( tableRow_i_1.priority > table.getPriorityCeiling(resource) ){
					B_i_1.put(resource, new Integer(0));
				}
			}
		}
	}	
	
	/**
	 * Returns the largest value in the map, or 0 when it is empty or every value is at most 0.
	 * Every key must be a String and every value an Integer.
	 */
	public int max(Hashtable RU){
		int maximum = 0;
		Enumeration e = RU.keys();
		while (e.hasMoreElements()){
			String object_key = (String)e.nextElement();
			System.out.println(object_key);
			int value = ((Integer)RU.get(object_key)).intValue();
			if (maximum < value)
				maximum = value;
		}
		return maximum;	
	}

}
