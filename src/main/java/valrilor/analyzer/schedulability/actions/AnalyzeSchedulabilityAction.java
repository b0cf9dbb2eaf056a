package valrilor.analyzer.schedulability.actions;

import ValriLor.util.Helper;

import RMA.AcmeReader;

import acmeLib.elements.AcmeElement;
import acmeLib.elements.AcmeFamily;
import acmeLib.elements.AcmeSystem;
import acmeLib.typeManagement.AcmeTypeManager;

import org.eclipse.gef.EditPart;
import org.eclipse.jface.action.IAction;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.IStructuredSelection;
import org.eclipse.ui.IWorkbenchWindow;
import org.eclipse.ui.IWorkbenchWindowActionDelegate;

/**
 * Runs the schedulability analysis on the selected system
 * and shows the results in a window.
 */

public class AnalyzeSchedulabilityAction implements IWorkbenchWindowActionDelegate
{
	
	private IWorkbenchWindow window;
    
	protected AcmeSystem _system;
	
	protected AcmeFamily _fam;
	
	/**
	 * The action has been activated. The argument of the
	 * method represents the 'real' action sitting
	 * in the workbench UI.
	 */
	public void run(IAction action)
	{
	    // selectionChanged enables the action when the system declares the family; this also
	    // requires that it satisfies it, and stops with an error dialog if not.
	    if (!checkFamType(_fam,_system)) return;
	    
	    // The analysis steps run in this order on one reader. DisplayAnalysis reads the reader's
	    // techTables, CANs and executionPaths, so it is built only after every step has run.
	    AcmeReader schedAnalyzer = new AcmeReader(_fam,_system);
        
        schedAnalyzer.makeTechTables();
        
        schedAnalyzer.calculateBlockingDelays();
        
        schedAnalyzer.schedulabilityCPU();
        
        schedAnalyzer.schedulabilityNetwork();
        
        schedAnalyzer.displayNetworks();
        
        schedAnalyzer.schedulabilityETE();
        
        DisplayAnalysis displayAnalysis = new DisplayAnalysis(schedAnalyzer);
        displayAnalysis.display();
	}
	    
	 /**
	   * check if the system satisfies the family,
	   * popup box contains an error message if the system and family don't match
	   * 
	   * @param aFamily
	   * @param aSystem
	   * @return true if the two match
	   */
	 public boolean checkFamType(AcmeFamily aFamily, AcmeSystem aSystem)
		{
		// Uses the window cached by init() for the dialog's parent shell, so init must come before
		// run.
		if( !AcmeTypeManager.satisfiesFamily(aFamily, aSystem) )
		{
		  MessageDialog.openError( this.window.getShell(), "Schedulability Analysis Error", "The system does not satisfy the type RTAcmeFamily" );
		  return false;
		}
		else{
		return true;}
		
	}
	 
	/**
		 * Selection in the workbench has been changed. We 
		 * can change the state of the 'real' action here
		 * if we want, but this can only happen after 
		 * the delegate has been created.
		 * @see IWorkbenchWindowActionDelegate#selectionChanged
		 */
		public void selectionChanged(IAction action, ISelection selection)
		{
			if (selection instanceof IStructuredSelection)
			{
				IStructuredSelection iSel = (IStructuredSelection) selection;

				Object model = null;

				// Accepts either a diagram edit part, whose model is used, or a model element
				// selected directly; any other selection leaves the state unchanged.
				if (iSel.getFirstElement() instanceof EditPart)
				{
					model = ((EditPart) iSel.getFirstElement()).getModel();
				}
				else if (iSel.getFirstElement() instanceof AcmeElement)
				{
					model = iSel.getFirstElement();
				}

				if ((model != null) && (model instanceof AcmeElement))
				{
					_system = Helper.getAcmeSystem((AcmeElement) model);

					// The action is enabled only if the system declares the RTAcmeFamily type.
					Object fam =_system.lookupName("RTAcmeFamily",true);
					// When the family is not found, _fam keeps its previous value, but the action
					// is disabled so run cannot use it.
					if ((fam != null) && (fam instanceof AcmeFamily))
					{
						action.setEnabled(_system.declaresType((AcmeFamily) fam));
						_fam = (AcmeFamily)fam;
	
					}
					else
					{
						action.setEnabled(false);
					}
				}
			}
		}

	/**
	 * We can use this method to dispose of any system
	 * resources we previously allocated.
	 * @see IWorkbenchWindowActionDelegate#dispose
	 */
	public void dispose()
	{
	}

	/**
	 * We will cache window object in order to
	 * be able to provide working context if we
	 * need it.
	 * @see IWorkbenchWindowActionDelegate#init
	 */
	public void init(IWorkbenchWindow window)
	{
		this.window = window;
	}
}
