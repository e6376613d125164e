// Stand-in for the Android-PickerView library (com.bigkoo.pickerview): lets the caller wire its own
// picker layout (set with TimePickerBuilder.setLayoutRes) once it is inflated.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
