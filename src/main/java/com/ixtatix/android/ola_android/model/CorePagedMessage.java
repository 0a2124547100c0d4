/*
 * Base for list responses. Subclasses return their typed obj from getObj, which is null when the
 * JSON has no obj key.
 */
package com.ixtatix.android.ola_android.model;

import java.util.ArrayList;

//分页消息, 列表
public abstract class CorePagedMessage<T> extends CoreBase{

      public abstract ArrayList<T> getObj();

}
