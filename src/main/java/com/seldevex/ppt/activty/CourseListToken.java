/*
 * Subclasses Gson's TypeToken so getType() yields the generic ArrayList<PptCourseEntity> type for
 * parsing course JSON.
 */
package com.seldevex.ppt.activty;

import com.seldevex.ppt.entity.PptCourseEntity;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public final class CourseListToken extends TypeToken<ArrayList<PptCourseEntity>> {
    /**
     * 用来获取 PptCourseEntity 的列表类型
     */
    CourseListToken() {}
}
