// Stand-in for the shrunk name of WakefulBroadcastReceiver in the support library; the real class does the work.
package android.support.v4.content;

public abstract class g extends WakefulBroadcastReceiver {
}
