// Stand-in for the shrunk name of AppCompatActivity in the support library; the real class does the work.
package android.support.v7.app;

public class c extends AppCompatActivity {
}
