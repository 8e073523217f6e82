/*
 * One callback that carries only the notice's type string, not the notice itself.
 */
package com.cylario.bzhzz.listener;

/** A task notice row's start button: gets the notice's type. */
public interface ITaskNoticeListener {

    void onClick(String type);
}
