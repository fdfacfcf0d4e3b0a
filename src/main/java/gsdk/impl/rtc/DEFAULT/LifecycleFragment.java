/*
 * Relays the lifecycle of the Activity that hosts this fragment to one ActivityStateListener. The
 * listener is handed in only through newInstance and kept in a plain field. Each lifecycle
 * override first offers the call to PatchProxy, then runs the framework super method. It then
 * calls the matching listener method with getActivity(), but only when both the Activity and the
 * listener are non-null. onDestroy drops the listener after notifying it.
 */
package gsdk.impl.rtc.DEFAULT;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class LifecycleFragment extends Fragment {
    /**
     * Public static hook passed to every PatchProxy.proxy call in this class; a non-null proxy
     * result makes the method return early, or return that result, instead of running its body.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set only by newInstance and not stored in the arguments Bundle, so a fragment built through
     * the no-arg constructor has a null listener and every callback does nothing.
     */
    private ActivityStateListener listener;

    public static LifecycleFragment newInstance(ActivityStateListener listener) {
        // Static call, so the target is null and the flag is true; a non-null result is cast and
        // returned instead of a new fragment.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{listener}, null, patchRedirect, true, "ef96c2609b976bb111fd46bc66a7a499");
        if (proxy != null) {
            return (LifecycleFragment) proxy.result;
        }
        LifecycleFragment fragment = new LifecycleFragment();
        fragment.listener = listener;
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, patchRedirect, false, "8178d9735bb183e91d13d1571474ac5a")
                != null) {
            return;
        }
        // The super call comes first, so the fragment's own state is updated before the listener
        // sees the event.
        super.onActivityCreated(savedInstanceState);
        // getActivity() can be null when the fragment is not attached; the event is then skipped
        // rather than passed on with a null Activity.
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityCreated(activity);
        }
    }

    @Override
    public void onStart() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "2427e5c26f4e26f0f6a4fd18be2eff62") != null) {
            return;
        }
        super.onStart();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityStarted(activity);
        }
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "d5a56ef79e880ef65cf6d5c4e318dda6") != null) {
            return;
        }
        super.onResume();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityResumed(activity);
        }
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "0efbc5e1fbdf943287516d71a3657769") != null) {
            return;
        }
        super.onPause();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityPaused(activity);
        }
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "06be83ea08118c9f92b25f7a555a3777") != null) {
            return;
        }
        super.onStop();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityStopped(activity);
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, patchRedirect, false, "248692e3543efd5dffd526ebab5f106c") != null) {
            return;
        }
        super.onDestroy();
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (listener != null) {
            listener.onActivityDestroyed(activity);
        }
        // Clearing the field after the last notification stops later calls from reaching the
        // listener and releases the fragment's reference to it.
        listener = null;
    }

    /**
     * Every method has an empty default, so an implementer overrides only the events it needs.
     */
    public interface ActivityStateListener {
        default void onActivityStarted(Activity activity) {};

        default void onActivityResumed(Activity activity) {};

        default void onActivityPaused(Activity activity) {};

        default void onActivityStopped(Activity activity) {};

        default void onActivityDestroyed(Activity activity) {};

        default void onActivityCreated(Activity activity) {};
    }
}
