/*
 * Callback pair invoked when a task starts and when it ends; each call receives the task's
 * TaskContext and an int, and the end call also receives a boolean.
 */
package app.provider;

import com.google.android.datatransport.runtime.TransportContext;

public interface TaskCallback
{
	void onTaskStart(TransportContext p1, int p2);
	void onTaskEnd(TransportContext p1, int p2, boolean p3);
}
