/*
 * Supplies the plugin's families directory as a path contribution: the plugin install root is
 * found through the Eclipse runtime, converted to a local file URL, and "families/" is appended to
 * its absolute path, giving a one-element array.
 */
package valrilor.analyzer.schedulability;

import ValriLor.core.resource.IFamilyContributor;
import ValriLor.util.Debug;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import org.eclipse.core.runtime.IPath;
import org.eclipse.core.runtime.Path;
import org.eclipse.core.runtime.Platform;

public class FamilyContributor implements IFamilyContributor {



    /* (non-Javadoc)
     * @see ValriLor.core.resource.IFamilyContributor#getPathContributions()
     */
    public String[] getPathContributions() {
        String[] contribution = new String[1];

        // An empty relative path resolves to the install root; when that lookup gives null a
        // warning is logged and an empty array means no contribution.
        URL url = SchedulabilityPlugin.getDefault().getDescriptor().find(new Path(""));
        if (url == null) {
            Debug.warnln("SchedulabiltyPlugin.FamilyContributor.getPathContributions (): Unable to find plugin install path!");
            return new String[0];
        }
        try {
            // Converts the platform URL to a local file URL so getPath yields a filesystem path;
            // on IOException the stack trace is printed and the unconverted URL is used.
            url = Platform.asLocalURL(url);
        } catch (IOException e) {
            e.printStackTrace();
        }
        
        String path = url.getPath();
        File f = new File(path);
        IPath p = new Path(f.getAbsolutePath());
        p = p.append("families/");

        contribution[0] = p.toString();
        return contribution;
    }

}
