/*
 * Plain mutable holder: create returns a fresh instance whose volumes are 0, flags false and
 * labels null until the setters or direct field writes fill them in.
 */
package com.teltatra.a.j.h.a.battle;

/**
 * Values shown by the settings menu: volumes as fractions of 1, the advisor toggle and the
 * online and leaderboard state with their labels.
 */
public class PlayerSettings
{
    public static PlayerSettings create()
    {
        return new PlayerSettings();
    }

    public float musicVolume;
    public float soundVolume;
    public boolean advisorEnabled;
    public boolean online;
    public String statusLabel;
    public boolean leaderboardSupported;
    public String leaderboardLabel;
    public boolean notAndroid;

    /**
     * Stores the value as given, with no clamping to 0..1, so a volume outside that range is kept
     * unchanged; the other setters likewise only assign their field.
     */
    public final void setMusicVolume(float volume)
    {
        this.musicVolume = volume;
    }

    public final void setSoundVolume(float volume)
    {
        this.soundVolume = volume;
    }

    public final void setAdvisorEnabled(boolean enabled)
    {
        this.advisorEnabled = enabled;
    }

    public final void setOnline(boolean online)
    {
        this.online = online;
    }

    public final void setStatusLabel(String label)
    {
        this.statusLabel = label;
    }

    public final void setLeaderboardSupported(boolean supported)
    {
        this.leaderboardSupported = supported;
    }

    public final void setLeaderboardLabel(String label)
    {
        this.leaderboardLabel = label;
    }

    public final void setNotAndroid(boolean notAndroid)
    {
        this.notAndroid = notAndroid;
    }
}
