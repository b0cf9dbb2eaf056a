package valrilor.analyzer.schedulability.parts;

import ValriLor.ui.views.IElementViewPage;
import ValriLor.ui.views.parts.ElementViewPart;
import ValriLor.ui.views.parts.PropertyValueInspector;
import ValriLor.util.ValriLorChangeManager;
import ValriLor.util.Constants;
import ValriLor.util.Listeners;

import acmeLib.AcmeObject;
import acmeLib.armaniParser.ParseException;
import acmeLib.elements.AcmeComponent;
import acmeLib.elements.AcmeComponentType;
import acmeLib.elements.AcmeConnector;
import acmeLib.elements.AcmeConnectorType;
import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeElementType;
import acmeLib.elements.AcmePort;
import acmeLib.elements.AcmePortType;
import acmeLib.elements.AcmeRole;
import acmeLib.elements.AcmeRoleType;
import acmeLib.properties.AcmeBoolean;
import acmeLib.properties.AcmeProperty;
import acmeLib.properties.AcmePropertyValue;

import org.eclipse.jface.action.IContributionItem;
import org.eclipse.swt.SWT;
import org.eclipse.swt.events.FocusAdapter;
import org.eclipse.swt.events.FocusEvent;
import org.eclipse.swt.events.FocusListener;
import org.eclipse.swt.events.SelectionAdapter;
import org.eclipse.swt.events.SelectionEvent;
import org.eclipse.swt.layout.FillLayout;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Button;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Label;
import org.eclipse.swt.widgets.Text;
import org.eclipse.ui.part.PageBook;

/**
 * The Timing View for the RTAcme Studio Analyzer. This includes the task
 * properties view, the CAN properties view, and the port and role properties views.
 */
public class TimingViewPart extends ElementViewPart {

    /**
     * The family name for the RTAcme family.
     */
    protected static final String FAMILY_NAME = "RTAcmeFamily";

    /**
     * The component types that are acceptable for this view.
     */
    protected static final String[] COMPONENT_TYPES = {"Task"};

    /**
     * The connector types that are acceptable for this view.
     */
    protected static final String[] CONNECTOR_TYPES = {"SharedData", "CAN"};

    /**
     * The port types that are acceptable for this view.
     */
    protected static final String[] PORT_TYPES = {"Read", "Write", "Send", "Receive"};

    /**
     * The role types that are acceptable for this view.
     */
    protected static final String[] ROLE_TYPES = {"Receiver", "Sender", "Reader", "Writer"};

    /**
     * This view adds no toolbar or menu contributions.
     */
    public IContributionItem[] getContributions() {
        return Constants.EMPTY_CONTRIBUTIONS;
    }

    /**
     * The element must be a component, connector, port or role that declares an allowable type
     * from the RTAcme family. Any other object returns false.
     */
    public boolean isValidFor(AcmeObject o) {
        if (o instanceof AcmeComponent) {
            AcmeComponent comp = (AcmeComponent) o;
            return isValidType(comp, AcmeComponentType.class, COMPONENT_TYPES);
        }
        else if (o instanceof AcmeConnector) {
            AcmeConnector conn = (AcmeConnector) o;
            return isValidType(conn, AcmeConnectorType.class, CONNECTOR_TYPES);
        }
        else if (o instanceof AcmePort) {
            AcmePort port = (AcmePort) o;
            return isValidType(port, AcmePortType.class, PORT_TYPES);
        }
        else if (o instanceof AcmeRole) {
            AcmeRole role = (AcmeRole) o;
            return isValidType(role, AcmeRoleType.class, ROLE_TYPES);
        }

        return false;
    }

    /**
     * Checks whether the element declares one of the allowable types from the
     * RTAcme family.
     */
    protected boolean isValidType(AcmeElement element, Class elementType, String[] allowableTypes) {
        boolean found = false;

        for (int i = 0; (i < allowableTypes.length) && !found; i++) {
            String t = allowableTypes[i];

            /*
             * Look up the element type, make sure it belongs to the RTAcme
             * family and is declared on the element.
             */
            Object type = element.lookupName(t, true);

            // A type only counts when it is an instance of the expected type class and its parent
            // is named FAMILY_NAME, so a same-named type from another family is rejected.
            if (type != null && elementType.isInstance(type)
                && ((AcmeElement) type).getParent().getName().equals(FAMILY_NAME)) {
                // The loop ends as soon as one allowable type is found declared, so the order of
                // allowableTypes affects only how much is looked up, never the result.
                found = element.declaresType((AcmeElementType) type);
            }
        }

        return found;
    }

    /**
     * Return the title of this view.
     */
    public String getTitle() {
        // This text is the title shown for the view.
        return "Timing";
    }

    /**
     * Create the control (composite).
     */
    public void createControl(Composite parent,
                              int style,
                              IElementViewPage vp) {
        // Every page is a child of this PageBook, and only one page is visible at a time. showPage
        // casts _composite back to PageBook, so it has to stay one.
        _composite = new PageBook(parent, style);
        _page = vp;
        createTaskPage();
        createCANPage();
        createSendPage();
        createReadPage();
        createSenderPage();
        createWritePage();
        createReceivePage();
        createReceiverPage();
        // The blank page is created last and shown first. This view shows it until setInput picks
        // a page for a valid selection.
        createBlankPage();
        showPage(_blankPage);
    }

    private Composite _blankPage;
    private Composite _taskPage;
    /**
     * Text edits are written back to the model when a field loses focus, not on each keystroke.
     * The same listener instance is shared by every field on the task page.
     */
    public FocusAdapter _exportTaskOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportTaskProperties();
		}
	};
    private Text _txtTskDeadline;
    private Text _txtTskExecutionTime;
    private Text _txtTskPriority;
    private Text _txtTskCPU;
    private Text _txtTskArrivalPeriod;
    private Button _btnPeriodic;
    private AcmeElement _selectedElement;
    private Composite _canPage;
    public FocusAdapter _exportCANOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportCANProperties();
		}
	};
    private Text _txtCanThroughput;
    private Composite _sendPage;
    /**
     * Every field on the send page shares this listener, so leaving any one of them re-exports all
     * five send properties.
     */
    private FocusListener _exportSendOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportSendProperties();
		}
	};
    private Text _txtSndMessageID;
    private Text _txtSndJitter;
    private Text _txtSndLength;
    private Text _txtSndPeriod;
    private Text _txtSndPriority;
    private Composite _readPage;
    private Text _txtReadUsedTime;
    private FocusListener _exportReadOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportReadProperties();
		}
	};
    private Composite _writePage;
    private Text _txtWrtUsedTime;
    private FocusListener _exportWriteOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportWriteProperties();
		}
	};
    private Composite _senderPage;
    private FocusListener _exportSenderOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportSenderProperties();
		}
	};
    private Text _txtSndrMessageId;
    private Composite _receivePage;
    private FocusListener _exportReceiveOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportReceiveProperties();
		}
	};
    private Text _txtRcvMessageID;
    private Composite _receiverPage;
    private FocusListener _exportReceiverOnFocus = new FocusAdapter() {
		public void focusLost(FocusEvent evt) {
			exportReceiverProperties();
		}
	};
    private Text _txtRcvrMessageID;

    /**
     * Creates the receiver page.
     */
    private void createReceiverPage() {
        _receiverPage = new Composite(getComposite(), SWT.V_SCROLL);
        // The two columns hold the label and the field. The field gets a horizontal-fill GridData
        // so it takes the remaining width.
        _receiverPage.setLayout(new GridLayout(2, false));

        // Message ID
        Label midL = new Label(_receiverPage, SWT.NONE);
        midL.setText("Messsage ID:");
        // Message ID fields have no integer validator, so any text reaches PropertyValueInspector.
        _txtRcvrMessageID = new Text(_receiverPage, SWT.BORDER);
        _txtRcvrMessageID.addFocusListener(_exportReceiverOnFocus);
        _txtRcvrMessageID.setLayoutData(generateGridFiller());
    }

    /**
     * Called when properties on the
     * receiver page view need to be
     * exported. 
     */
    protected void exportReceiverProperties() {
        try {
            if (_selectedElement instanceof AcmeRole) {
                AcmeRole rcv = (AcmeRole) _selectedElement;

                // The role type is checked again here because _selectedElement may have changed
                // since this page was shown.
                if (isValidType(rcv, AcmeRoleType.class,
                        new String[]{"Receiver"})) {
                    exportProperty(rcv, "rma-message_id",
                            _txtRcvrMessageID);
                }
            }
        }
        catch (ParseException e) {

        }

    }

    protected boolean importReceiverProperties(AcmeRole rcv) {
        return importProperty(rcv, "rma-message_id",
                _txtRcvrMessageID);
    }

    /**
     * Creates the receive page.
     */
    private void createReceivePage() {
        _receivePage = new Composite(getComposite(), SWT.V_SCROLL);
        _receivePage.setLayout(new GridLayout(2, false));

        // Message ID
        Label midL = new Label(_receivePage, SWT.NONE);
        midL.setText("Messsage ID:");
        _txtRcvMessageID = new Text(_receivePage, SWT.BORDER);
        _txtRcvMessageID.addFocusListener(_exportReceiveOnFocus);
        _txtRcvMessageID.setLayoutData(generateGridFiller());
    }

    /**
     * Called when properties on the
     * receive page view need to be
     * exported.
     */
    protected void exportReceiveProperties() {
        try {
            if (_selectedElement instanceof AcmePort) {
                AcmePort rcv = (AcmePort) _selectedElement;

                if (isValidType(rcv, AcmePortType.class,
                        new String[]{"Receive"})) {
                    exportProperty(rcv, "rma-message_id", _txtRcvMessageID);
                }
            }
        }
        catch (ParseException e) {

        }
    }

    protected boolean importReceiveProperties(AcmePort rcv) {
        return importProperty(rcv, "rma-message_id",
                _txtRcvMessageID);
    }

    /**
     * Placeholder for a writer role page; creates nothing.
     */
    private void createWriterPage() {

    }

    /**
     * Creates the write page.
     */
    private void createWritePage() {
        _writePage = new Composite(getComposite(), SWT.V_SCROLL);
        _writePage.setLayout(new GridLayout(2, false));

        // Used Time
        Label utL = new Label(_writePage, SWT.NONE);
        utL.setText("Used time:");
        _txtWrtUsedTime = new Text(_writePage, SWT.BORDER);
        // Only digits pass the verify listener set up by addIntValidator, so used time is entered
        // as an integer.
        addIntValidator(_txtWrtUsedTime);
        _txtWrtUsedTime.addFocusListener(_exportWriteOnFocus);
        _txtWrtUsedTime.setLayoutData(generateGridFiller());
    }

    /**
     * Method called when a property
     * change occurs on a write port. 
     */
    protected void exportWriteProperties() {
        try {
            if (_selectedElement instanceof AcmePort) {
                AcmePort write = (AcmePort) _selectedElement;

                if (isValidType(write, AcmePortType.class,
                        new String[]{"Write"})) {
                    exportProperty(write, "rma-used_time",
                            _txtWrtUsedTime);
                }
            }
        }
        catch (ParseException e) {

        }
    }

    protected boolean importWriteProperties(AcmePort write) {
        return importProperty(write, "rma-used_time",
                _txtWrtUsedTime);
    }

    /**
     * Placeholder for a reader role page; creates nothing.
     */
    private void createReaderPage() {

    }

    /**
     * Creates a sender page.
     */
    private void createSenderPage() {
        _senderPage = new Composite(getComposite(), SWT.V_SCROLL);
        _senderPage.setLayout(new GridLayout(2, false));

        // Message ID
        Label midL = new Label(_senderPage, SWT.NONE);
        midL.setText("Message ID:");
        _txtSndrMessageId = new Text(_senderPage, SWT.BORDER);
        _txtSndrMessageId.addFocusListener(_exportSenderOnFocus);
        _txtSndrMessageId.setLayoutData(generateGridFiller());
    }

    protected void exportSenderProperties() {
        try {
            if (_selectedElement instanceof AcmeRole) {
                AcmeRole sender = (AcmeRole) _selectedElement;

                if (isValidType(sender, AcmeRoleType.class,
                        new String[]{"Sender"})) {
                    exportProperty(sender,
                            "rma-message_id",
                            _txtSndrMessageId);
                }
            }
        }
        catch (ParseException e) {

        }
    }

    protected boolean importSenderProperties(AcmeRole sender) {
        return importProperty(sender, "rma-message_id",
                _txtSndrMessageId);
    }

    /**
     * Creates the read page.
     */
    private void createReadPage() {
        _readPage = new Composite(getComposite(), SWT.V_SCROLL);
        _readPage.setLayout(new GridLayout(2, false));

        // Used Time
        Label utL = new Label(_readPage, SWT.NONE);
        utL.setText("Used time:");
        _txtReadUsedTime = new Text(_readPage, SWT.BORDER);
        addIntValidator(_txtReadUsedTime);
        _txtReadUsedTime.addFocusListener(_exportReadOnFocus);
        _txtReadUsedTime.setLayoutData(generateGridFiller());
    }

    /**
     * Method called when a property
     * change occurs on a read port. 
     */
    protected void exportReadProperties() {
        try {
            if (_selectedElement instanceof AcmePort) {
                AcmePort read = (AcmePort) _selectedElement;

                if (isValidType(read, AcmePortType.class,
                        new String[]{"Read"})) {
                    exportProperty(read, "rma-used_time",
                            _txtReadUsedTime);
                }
            }
        }
        catch (ParseException e) {

        }
    }

    protected boolean importReadProperties(AcmePort read) {
        return importProperty(read, "rma-used_time",
                _txtReadUsedTime);
    }

    /**
     * Creates the send page
     */
    private void createSendPage() {
        _sendPage = new Composite(getComposite(), SWT.V_SCROLL);
        _sendPage.setLayout(new GridLayout(2, false));

        // Message ID
        Label midL = new Label(_sendPage, SWT.NONE);
        midL.setText("Message ID: ");
        _txtSndMessageID = new Text(_sendPage, SWT.BORDER);
        _txtSndMessageID.addFocusListener(_exportSendOnFocus);
        _txtSndMessageID.setLayoutData(generateGridFiller());

        // Jitter
        Label jtL = new Label(_sendPage, SWT.NONE);
        jtL.setText("Jitter:");
        _txtSndJitter = new Text(_sendPage, SWT.BORDER);
        addIntValidator(_txtSndJitter);
        _txtSndJitter.addFocusListener(_exportSendOnFocus);
        _txtSndJitter.setLayoutData(generateGridFiller());

        // Length
        Label lenL = new Label(_sendPage, SWT.NONE);
        lenL.setText("Length:");
        _txtSndLength = new Text(_sendPage, SWT.BORDER);
        addIntValidator(_txtSndLength);
        _txtSndLength.addFocusListener(_exportSendOnFocus);
        _txtSndLength.setLayoutData(generateGridFiller());

        // Period
        Label perL = new Label(_sendPage, SWT.NONE);
        perL.setText("Period:");
        _txtSndPeriod = new Text(_sendPage, SWT.BORDER);
        addIntValidator(_txtSndPeriod);
        _txtSndPeriod.addFocusListener(_exportSendOnFocus);
        _txtSndPeriod.setLayoutData(generateGridFiller());

        // Priority
        Label pL = new Label(_sendPage, SWT.NONE);
        pL.setText("Priority:");
        _txtSndPriority = new Text(_sendPage, SWT.BORDER);
        addIntValidator(_txtSndPriority);
        _txtSndPriority.addFocusListener(_exportSendOnFocus);
        _txtSndPriority.setLayoutData(generateGridFiller());
    }

    /**
     * Method called when a property
     * change occurs on a send port. 
     */
    protected void exportSendProperties() {
        try {
            if (_selectedElement instanceof AcmePort) {
                AcmePort send = (AcmePort) _selectedElement;

                if (isValidType(send, AcmePortType.class,
                        new String[]{"Send"})) {
                    // Properties
                    exportProperty(send, "rma-message_id",
                            _txtSndMessageID);
                    exportProperty(send, "rma-jitter",
                            _txtSndJitter);
                    exportProperty(send, "rma-length",
                            _txtSndLength);
                    exportProperty(send, "rma-period",
                            _txtSndPeriod);
                    exportProperty(send, "rma-priority",
                            _txtSndPriority);
                }
            }
        }
        catch (ParseException e) {

        }
    }

    protected boolean importSendProperties(AcmePort send) {
        // The chain returns true only when all five properties are present. It imports every
        // field, so one missing property does not leave the fields after it unchanged.
        if (importProperty(send, "rma-message_id",
                _txtSndMessageID)
                & importProperty(send, "rma-jitter",
                         _txtSndJitter)
                & importProperty(send, "rma-length",
                        _txtSndLength)
                & importProperty(send, "rma-period",
                        _txtSndPeriod)
                & importProperty(send, "rma-priority",
                        _txtSndPriority))
            return true;
        else
            return false;
    }

    /**
     * Takes the current property from the text box, attaches it to the element,
     * and informs the changeManager.
     */
    protected void exportProperty(AcmeElement element, String propertyName,
            Text container) throws ParseException {
        // A property that the element lacks is left out by changeProperty. A ParseException from
        // the text is thrown before anything is changed.
        AcmeProperty property = element.getProperty(propertyName);
        AcmePropertyValue newValue = PropertyValueInspector.getPropertyValue(container.getText());
        changeProperty(element, property, newValue);
    }

    /**
     * Imports a property value from the element into the text container.
     * @param element
     * @param propertyName
     * @param container
     * @return true if property was found.
     */
    protected boolean importProperty(AcmeElement element, String propertyName,
            Text container) {
        // A missing property or a null value clears the field, so text from an earlier selection
        // does not stay on screen.
        AcmeProperty prop = element.getProperty(propertyName);

        if (prop != null && prop.getValue() != null) {
            container.setText(prop.getValue().toString());
            return true;
        }

        container.setText("");
        return false;
    }

    /**
     * Adds an integer validator to the text widget.
     * @param txt
     */
    private void addIntValidator(Text txt) {
        // The validator is attached as a verify listener, so input it rejects never reaches the
        // text. Any exported value therefore comes from text it accepted.
        Listeners.IntValidator jValidator = new Listeners.IntValidator();
        jValidator.setTarget(txt);
        txt.addVerifyListener(jValidator.getValidator());
    }

    /**
     * Creates the CAN page.
     */
    private void createCANPage() {
        _canPage = new Composite(getComposite(), SWT.V_SCROLL);
        _canPage.setLayout(new GridLayout(2, false));

        // Throughput
        Label tpL = new Label(_canPage, SWT.NONE);
        tpL.setText("Throughput:");
        _txtCanThroughput = new Text(_canPage, SWT.BORDER);
        addIntValidator(_txtCanThroughput);
        _txtCanThroughput.addFocusListener(_exportCANOnFocus);
        _txtCanThroughput.setLayoutData(generateGridFiller());
    }

    /**
     * Method called when a property
     * change occurs on a CAN connector. 
     */
    protected void exportCANProperties() {
        try {
            if (_selectedElement instanceof AcmeConnector) {
                AcmeConnector can = (AcmeConnector) _selectedElement;

                if (isValidType(can, AcmeConnectorType.class,
                        new String[]{"CAN"})) {
                    // Get references to the properties
                    AcmeProperty throughputProp = can.getProperty("rma-throughput");
                    AcmePropertyValue newThroughputVal = PropertyValueInspector.getPropertyValue(_txtCanThroughput.getText());
                    changeProperty(can, throughputProp, newThroughputVal);
                }
            }
        }
        catch (ParseException e) {
        }
    }

    protected boolean importCANProperties(AcmeConnector can) {
        return importProperty(can, "rma-throughput",
                _txtCanThroughput);
    }

    /**
     * Creates the task page
     */
    private void createTaskPage() {
        _taskPage = new Composite(getComposite(), SWT.NONE);

        _taskPage.setLayout(new GridLayout(2, false));
        // This inner composite holds the rows. The outer two-column layout around it has this
        // single child, which fills both directions.
        Composite composite = new Composite(_taskPage, SWT.V_SCROLL);
        composite.setLayoutData(new GridData(GridData.FILL_BOTH));

        GridLayout gridLayout = new GridLayout();
        // There are three columns: label, field and unit. For example, the Deadline row holds
        // "Deadline:", the text box and "ms".
        gridLayout.numColumns = 3;
        composite.setLayout(gridLayout);

        // Deadline
        Label dlL = new Label(composite, SWT.NONE);
        dlL.setText("Deadline:");
        _txtTskDeadline = new Text(composite, SWT.BORDER);
        addIntValidator(_txtTskDeadline);
        _txtTskDeadline.addFocusListener(_exportTaskOnFocus);
        _txtTskDeadline.setLayoutData(new GridData(GridData.FILL_HORIZONTAL));
        Label label = new Label(composite, SWT.NONE);
        label.setText("ms");

        // Execution time
        Label etl = new Label(composite, SWT.NONE);
        etl.setText("Execution Time:");
        _txtTskExecutionTime = new Text(composite, SWT.BORDER);
        addIntValidator(_txtTskExecutionTime);
        _txtTskExecutionTime.addFocusListener(_exportTaskOnFocus);
        _txtTskExecutionTime.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        label = new Label(composite, SWT.NONE);
        label.setText("ms");

        // Priority
        Label prL = new Label(composite, SWT.NONE);
        prL.setLayoutData(new GridData());
        prL.setText("Priority:");
        _txtTskPriority = new Text(composite, SWT.BORDER);
        addIntValidator(_txtTskPriority);
        _txtTskPriority.addFocusListener(_exportTaskOnFocus);
        GridData gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        // Priority has no unit label, so its field spans the last two columns to keep the
        // three-column rows aligned.
        gridData.horizontalSpan = 2;
        _txtTskPriority.setLayoutData(gridData);

        // CPU
        Label cpuL = new Label(composite, SWT.NONE);
        cpuL.setText("CPU:");
        _txtTskCPU = new Text(composite, SWT.BORDER);
        _txtTskCPU.addFocusListener(_exportTaskOnFocus);
        gridData = new GridData(GridData.HORIZONTAL_ALIGN_FILL);
        // CPU has no unit either and spans two columns, just as Priority does.
        gridData.horizontalSpan = 2;
        _txtTskCPU.setLayoutData(gridData);

        // Arrival Period
        Label apL = new Label(composite, SWT.NONE);
        apL.setText("Arrival Period:");
        _txtTskArrivalPeriod = new Text(composite, SWT.BORDER);
        addIntValidator(_txtTskArrivalPeriod);
        _txtTskArrivalPeriod.addFocusListener(_exportTaskOnFocus);
        _txtTskArrivalPeriod.setLayoutData(new GridData(GridData.HORIZONTAL_ALIGN_FILL));
        label = new Label(composite, SWT.NONE);
        label.setText("ms");

        // Periodic
        _btnPeriodic = new Button(composite, SWT.CHECK);
        _btnPeriodic.setText("Task is periodic");
        gridData = new GridData();
        // The checkbox spans two of the three columns.
        gridData.horizontalSpan = 2;
        _btnPeriodic.setLayoutData(gridData);
        // A checkbox has no focus-out commit, so the task properties are exported as soon as it is
        // toggled.
        _btnPeriodic.addSelectionListener(new SelectionAdapter() {
            public void widgetSelected(SelectionEvent evt) {
                exportTaskProperties();
            }
        });

        GridData pgd = generateGridFiller();
        pgd.horizontalSpan = GridData.FILL_HORIZONTAL;

    }

    /**
     * Method called when a property
     * is changed on the task page. 
     */
    protected void exportTaskProperties() {
        try {
            if (_selectedElement instanceof AcmeComponent) {
                AcmeComponent task = (AcmeComponent) _selectedElement;

                if (isValidType(task, AcmeComponentType.class,
                        new String[]{"Task"})) {
                    // Get references to the properties
                    AcmeProperty deadlineProp = task.getProperty("rma-deadline");
                    AcmeProperty executionTimeProp = task.getProperty("rma-execution_time");
                    AcmeProperty periodicProp = task.getProperty("rma-periodicity");
                    AcmeProperty priorityProp = task.getProperty("rma-priority");
                    AcmeProperty cpuProp = task.getProperty("rma-cpu");
                    AcmeProperty arrivalProp = task.getProperty("rma-arrival_period");

                    // Construct the new property values from the UI elements
                    AcmePropertyValue newDeadlineVal = PropertyValueInspector.getPropertyValue(_txtTskDeadline.getText());
                    AcmePropertyValue newExecutionVal = PropertyValueInspector.getPropertyValue(_txtTskExecutionTime.getText());
                    // The checkbox state is turned into the text "true" or "false" and parsed like
                    // the other fields.
                    AcmePropertyValue newPeriodicVal = PropertyValueInspector.getPropertyValue((new Boolean(_btnPeriodic.getSelection())).toString());
                    AcmePropertyValue newPriorityVal = PropertyValueInspector.getPropertyValue(_txtTskPriority.getText());
                    // The CPU field gets no integer validator, so its text is passed to the parser
                    // as typed.
                    AcmePropertyValue newCPUVal = PropertyValueInspector.getPropertyValue(_txtTskCPU.getText());
                    AcmePropertyValue newArrivalVal = PropertyValueInspector.getPropertyValue(_txtTskArrivalPeriod.getText());

                    // Set all of them
                    changeProperty(task, deadlineProp, newDeadlineVal);
                    changeProperty(task, executionTimeProp, newExecutionVal);
                    changeProperty(task, periodicProp, newPeriodicVal);
                    changeProperty(task, priorityProp, newPriorityVal);
                    changeProperty(task, cpuProp, newCPUVal);
                    changeProperty(task, arrivalProp, newArrivalVal);
                }
            }
        }
        catch (ParseException e) {
        }
    }

    protected boolean importTaskProperties(AcmeComponent task) {
        boolean ret;
        AcmeProperty periodicProp = task.getProperty("rma-periodicity");

        // Every importProperty call is made, so a property that is missing or has no value clears
        // only its own field. The result is true only if all five text properties and
        // rma-periodicity exist.
        ret = importProperty(task, "rma-deadline",
                _txtTskDeadline)
                & importProperty(task,
                        "rma-execution_time",
                        _txtTskExecutionTime)
                & importProperty(task, "rma-priority",
                        _txtTskPriority)
                & importProperty(task, "rma-cpu",
                        _txtTskCPU)
                & importProperty(task, "rma-arrival_period",
                        _txtTskArrivalPeriod) && periodicProp != null;

        // A missing rma-periodicity or value clears the checkbox. The value must be an
        // AcmeBoolean, or the cast throws a ClassCastException.
        _btnPeriodic.setSelection(periodicProp != null && periodicProp.getValue() != null
                && ((AcmeBoolean) periodicProp.getValue()).getValue());

        return ret;
    }

    /**
     * Updates a text field to reflect the value of the property, or blank.
     * @param container
     * @param source
     */
    protected void setText(Text container, AcmeProperty source) {
        // The source property must be non-null, since getValue is called on it directly. A null
        // value shows as an empty field.
        if (source.getValue() == null)
            container.setText("");
        else
            container.setText(source.getValue().toString());
    }

    /**
     * Sets the property value and logs the change in the changeManager.
     * @param element
     * @param prop
     * @param val
     */
    private void changeProperty(AcmeElement element, AcmeProperty prop,
            AcmePropertyValue val) {
        // The value is set on the model before the change manager is told. This view is passed as
        // the source of the change. An element that lacks the property has nothing to set.
        if (prop == null)
            return;
        prop.setValue(val);
        ValriLorChangeManager.globalChangeManager.onSetProperty(
                element, prop, val, this);
    }

    /**
     * Generates a GridData suitable for the filler in a grid cell.
     */
    private GridData generateGridFiller() {
        return new GridData(GridData.FILL_HORIZONTAL);
    }

    /**
     * Shows the specified page in the view. 
     */
    private void showPage(Composite control) {
        ((PageBook) _composite).showPage(control);
    }

    /**
     * Creates the blank page
     */
    private void createBlankPage() {
        _blankPage = new Composite(getComposite(), SWT.NONE);
        _blankPage.setLayout(new FillLayout());
        // The FillLayout makes this single label take up the whole page.
        Label l = new Label(_blankPage, SWT.NONE);
        l.setText("There is no timing data for the current selection.");
    }

    /**
     * Set the input of this view to the provided AcmeObject. Import the
     * properties from that object if it has a matching type of the FAMILY_NAME family.
     */
    public void setInput(AcmeObject o) {

        // Set this object's input
        super.setInput(o);

        /*
         * Unless the selection is correct, we are showing a blank page with
         * text in it.
         */
        showPage(_blankPage);

        /*
         * Check to see if the selected object is an element
         * with the correct type.
         */
        if (o instanceof AcmeComponent) {
            // Set the local component
            _selectedElement = (AcmeComponent) o;

            // Check the component type
            if (isValidType(_selectedElement, AcmeComponentType.class,
                    COMPONENT_TYPES)) {
                importTaskProperties((AcmeComponent) _selectedElement);
                showPage(_taskPage);
            }
        }
        else if (o instanceof AcmeConnector) {
            // Set the local connector
            _selectedElement = (AcmeConnector) o;

            // Check the connector type
            if (isValidType(_selectedElement, AcmeConnectorType.class,
                    new String[]{"CAN"})) {
                importCANProperties((AcmeConnector) _selectedElement);
                showPage(_canPage);
            }
        }
        else if (o instanceof AcmePort) {
            // Set the local port
            _selectedElement = (AcmePort) o;

            // The port types are tested in the order Send, Read, Write, Receive, and the first
            // match picks the page.
            if (isValidType(_selectedElement, AcmePortType.class,
                    new String[]{"Send"})) {
                importSendProperties((AcmePort) _selectedElement);
                showPage(_sendPage);
            }
            else if (isValidType(_selectedElement, AcmePortType.class,
                    new String[]{"Read"})) {
                importReadProperties((AcmePort) _selectedElement);
                showPage(_readPage);
            }
            else if (isValidType(_selectedElement, AcmePortType.class,
                    new String[]{"Write"})) {
                importWriteProperties((AcmePort) _selectedElement);
                showPage(_writePage);
            }
            else if (isValidType(_selectedElement, AcmePortType.class,
                    new String[]{"Receive"})) {
                importReceiveProperties((AcmePort) _selectedElement);
                showPage(_receivePage);
            }
        }
        else if (o instanceof AcmeRole) {
            _selectedElement = (AcmeRole) o;

            // Sender is tested before Receiver. A role of any other type keeps the blank page.
            if (isValidType(_selectedElement, AcmeRoleType.class,
                    new String[]{"Sender"})) {
                importSenderProperties((AcmeRole) _selectedElement);
                showPage(_senderPage);
            }
            else if (isValidType(_selectedElement, AcmeRoleType.class,
                    new String[]{"Receiver"})) {
                importReceiverProperties((AcmeRole) _selectedElement);
                showPage(_receiverPage);
            }
        }
    }
}
