// Stand-in for androidx.viewbinding (the view binding runtime of the Android Gradle plugin),
// which no registry reachable here serves: the interface the generated bindings implement.
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
