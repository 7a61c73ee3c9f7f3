package com.alratec.utils.rxpermissions2;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * Asks for runtime permissions and tells the answer of each as a Permission: at once for those
 * already granted, else after the system dialog (through a headless fragment of the screen).
 */
public class RxPermissions {
    private static final String TAG = "RxPermissions";
    private final FragmentActivity activity;
    private final FragmentManager fragmentManager;
    private boolean logging;

    public RxPermissions(@NonNull FragmentActivity activity) {
        this.activity = activity;
        this.fragmentManager = activity.getSupportFragmentManager();
    }

    public RxPermissions(@NonNull Fragment fragment) {
        this.activity = fragment.requireActivity();
        this.fragmentManager = fragment.getChildFragmentManager();
    }

    public void setLogging(boolean logging) {
        this.logging = logging;
    }

    /** One Permission per name, in the order asked. */
    public Observable<Permission> requestEach(final String... permissions) {
        List<Observable<Permission>> answers = new ArrayList<>();
        List<String> toAsk = new ArrayList<>();
        RequestFragment fragment = null;
        for (String name : permissions) {
            if (ContextCompat.checkSelfPermission(activity, name) == PackageManager.PERMISSION_GRANTED) {
                answers.add(Observable.just(new Permission(name, true, false)));
            } else {
                if (fragment == null) {
                    fragment = requestFragment();
                }
                PublishSubject<Permission> subject = PublishSubject.create();
                fragment.subjects.put(name, subject);
                answers.add(subject);
                toAsk.add(name);
            }
        }
        if (logging) {
            Log.d(TAG, "requestEach " + toAsk);
        }
        if (!toAsk.isEmpty()) {
            final RequestFragment f = fragment;
            final String[] names = toAsk.toArray(new String[0]);
            return Observable.concat(answers).doOnSubscribe(d -> f.ask(names));
        }
        return Observable.concat(answers);
    }

    private RequestFragment requestFragment() {
        RequestFragment fragment = (RequestFragment) fragmentManager.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fragmentManager.beginTransaction().add(fragment, TAG).commitNow();
        }
        return fragment;
    }

    /** Headless fragment that asks the system and hands on its answers. */
    public static class RequestFragment extends Fragment {
        final java.util.Map<String, PublishSubject<Permission>> subjects = new java.util.HashMap<>();

        void ask(String[] names) {
            requestPermissions(names, 42);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] names, @NonNull int[] results) {
            if (names.length == 0) {
                // a cancelled or interrupted request: each permission still waiting is denied
                names = subjects.keySet().toArray(new String[0]);
                results = new int[names.length];
                java.util.Arrays.fill(results, PackageManager.PERMISSION_DENIED);
            }
            for (int i = 0; i < names.length; i++) {
                PublishSubject<Permission> subject = subjects.remove(names[i]);
                if (subject != null) {
                    boolean granted = results[i] == PackageManager.PERMISSION_GRANTED;
                    subject.onNext(new Permission(names[i], granted,
                            !granted && shouldShowRequestPermissionRationale(names[i])));
                    subject.onComplete();
                }
            }
        }
    }
}
