/*
 * Callback for restoring a question's view from its saved answer state.
 */
package com.valroria.yhbank.business_flow.courses;

import android.view.View;

//用户恢复接口
public interface CourseRecovery {
    void recoverUserData(boolean isRight, StandardCourse course, View view);
}
