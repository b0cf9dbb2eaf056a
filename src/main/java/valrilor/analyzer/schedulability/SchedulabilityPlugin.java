/*
 * Eclipse UI plugin class that stores itself as the shared singleton when the runtime constructs
 * it, loads an optional resource bundle, and holds property-name constants for the analysis. The
 * static getResourceString reaches the bundle through that singleton, so it depends on the
 * constructor having run. A missing bundle or a missing key makes it return the key unchanged.
 */
package valrilor.analyzer.schedulability;

import java.util.MissingResourceException;
import java.util.ResourceBundle;

import org.eclipse.core.resources.IWorkspace;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.IPluginDescriptor;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class SchedulabilityPlugin extends AbstractUIPlugin {
    
    /**
     * Set only by the constructor, so getDefault returns null until the runtime has created the
     * plugin.
     */
    private static SchedulabilityPlugin plugin;
	private ResourceBundle resourceBundle;
	
	/**
	 * Each constant is a property-name string sharing the rma- prefix.
	 */
	public static final String USED_TIME = "rma-used_time";
	public static final String THROUGHPUT = "rma-throughput";
	public static final String CPU = "rma-cpu";
	
	public static final String DEADLINE = "rma-deadline";
	public static final String EXECUTION_TIME = "rma-execution_time";
	public static final String ARRIVAL_PERIOD = "rma-arrival_period";
	public static final String PRIORITY = "rma-priority";
	
	public static final String JITTER = "rma-jitter";
	public static final String PERIOD = "rma-period";
	public static final String LENGTH = "rma-length";
	public static final String MESSAGE_ID = "rma-message_id";
	
	public static final String PERIODIC = "rma-periodicity";
	
	public SchedulabilityPlugin(IPluginDescriptor descriptor) {
		super(descriptor);
		plugin = this;
		try {
			resourceBundle = ResourceBundle.getBundle("valrilor.analyzer.schedulability.HelloPluginResources");
		} catch (MissingResourceException x) {
			// A null bundle is the case getResourceString checks to fall back to returning keys as
			// given.
			resourceBundle = null;
		}
	}

	/**
	 * Returns the shared instance.
	 */
	public static SchedulabilityPlugin getDefault() {
		return plugin;
	}

	/**
	 * Returns the workspace instance.
	 */
	public static IWorkspace getWorkspace() {
		return ResourcesPlugin.getWorkspace();
	}

	/**
	 * Returns the string from the plugin's resource bundle,
	 * or 'key' if not found.
	 */
	public static String getResourceString(String key) {
		// Goes through the singleton rather than a field because this method is static.
		ResourceBundle bundle = SchedulabilityPlugin.getDefault().getResourceBundle();
		try {
			// The null test handles an absent bundle, and the catch below handles a key the bundle
			// lacks, so a lookup of "foo" with no bundle returns "foo".
			return (bundle != null) ? bundle.getString(key) : key;
		} catch (MissingResourceException e) {
			return key;
		}
	}

	/**
	 * Returns the plugin's resource bundle,
	 */
	public ResourceBundle getResourceBundle() {
		return resourceBundle;
	}
}
