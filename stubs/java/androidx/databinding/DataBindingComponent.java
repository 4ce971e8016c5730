// Stand-in for the DataBindingComponent interface that the data-binding compiler generates into each app
// (no registry serves it; DataBinderMapper's abstract methods name it). Empty: the app declares no
// instance @BindingAdapter methods.
package androidx.databinding;

public interface DataBindingComponent {
}
