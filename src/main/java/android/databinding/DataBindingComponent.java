package android.databinding;

/**
 * The binding component interface the data binding compiler would generate; the app's layouts use
 * no binding adapters, so it declares none.
 */
public interface DataBindingComponent {
}
