/*
 * Stand-in for androidx.viewbinding.ViewBinding (Android's view binding runtime), which no
 * registry here serves. Only the member that the generated binding classes use.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
