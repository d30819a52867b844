/*
 * One ticker headline: its text, and whether it is active.
 */
package dekho.live.apploomic.models;

public class Headline {
    public String title;
    public boolean isActive;
}
