/*
 * Callback pair invoked when a task starts and when it ends; each call receives the task's
 * TaskContext and an int, and the end call also receives a boolean.
 */
package app.provider;

import task.TaskContext;

public interface TaskCallback
{
	void onTaskStart(TaskContext p1, int p2);
	void onTaskEnd(TaskContext p1, int p2, boolean p3);
}
