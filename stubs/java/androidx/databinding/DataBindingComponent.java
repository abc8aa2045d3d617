// Stands in for DataBindingComponent of androidx.databinding:databinding-runtime (not served).
package androidx.databinding;

public interface DataBindingComponent {
}
