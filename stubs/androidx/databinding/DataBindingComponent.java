// Stand-in for the interface that Android's data-binding compiler generates for each app (it holds no binding
// adapters of instance methods here), since this build has no data-binding compiler.
package androidx.databinding;

public interface DataBindingComponent {
}
