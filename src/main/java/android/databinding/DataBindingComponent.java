package android.databinding;

/**
 * The component the data-binding compiler generates; the app's binding adapters are all static,
 * so it declares nothing.
 */
public interface DataBindingComponent {
}
