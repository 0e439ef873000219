package androidx.databinding;

/**
 * Supplies the instances of binding-adapter classes to bindings. No layout of the app uses an
 * instance binding adapter, so it declares no getter.
 */
public interface DataBindingComponent {
}
