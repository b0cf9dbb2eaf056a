package ValriLor.util;

import org.eclipse.swt.events.VerifyEvent;
import org.eclipse.swt.events.VerifyListener;
import org.eclipse.swt.widgets.Text;

/**
 * Stand-in for the modeling tool's input listeners.
 */
public final class Listeners {

    private Listeners() {
    }

    /**
     * Lets only digits into its target text field.
     */
    public static class IntValidator {

        private Text target;

        public void setTarget(Text target) {
            this.target = target;
        }

        public VerifyListener getValidator() {
            return new VerifyListener() {
                public void verifyText(VerifyEvent e) {
                    if (e.widget == target)
                        e.doit = e.text.chars().allMatch(Character::isDigit);
                }
            };
        }
    }
}
