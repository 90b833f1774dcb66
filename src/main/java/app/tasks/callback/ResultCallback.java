package app.tasks.callback;

public interface ResultCallback<T> {
  public void deliver(TaskResult<T> taskResult);
}
