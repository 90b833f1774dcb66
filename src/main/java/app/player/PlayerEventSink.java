package app.player;

public interface PlayerEventSink {
}
