package app.events;

public final class CounterThemeListUpdatedEvent2 {
    public app.util.ValuePair<Integer, app.models.DuaTheme> duaThemePair;
}
