package org.eclipse.core.runtime;

import java.io.IOException;
import java.net.URL;

/**
 * Stand-in for the Eclipse platform's Platform class: only the URL conversion that the plug-in
 * calls. Outside a running platform every plug-in URL is already a local file: URL.
 */
public final class Platform {

    private Platform() {
    }

    /**
     * Gives a file: URL back as it is; any other URL can't be made local here.
     */
    public static URL asLocalURL(URL url) throws IOException {
        if (!"file".equals(url.getProtocol()))
            throw new IOException("Not a local URL: " + url);
        return url;
    }
}
