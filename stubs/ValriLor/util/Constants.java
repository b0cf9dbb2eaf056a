package ValriLor.util;

import org.eclipse.jface.action.IContributionItem;

/**
 * Stand-in for the modeling tool's shared constants.
 */
public final class Constants {

    public static final IContributionItem[] EMPTY_CONTRIBUTIONS = new IContributionItem[0];

    private Constants() {
    }
}
