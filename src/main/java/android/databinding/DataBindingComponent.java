package android.databinding;

/**
 * The app's binding component. No layout uses binding adapters that need one, so it has no
 * members.
 */
public interface DataBindingComponent {
}
