package com.iab.omid.library.startio.walking;

/**
 * Stand-in for the ad measurement (StartApp SDK): the walker over the ad views, here only its
 * state: started by h(), paused by g(), stopped by j().
 */
public class TreeWalker {
    private static final TreeWalker instance = new TreeWalker();
    private boolean walking;

    public static TreeWalker getInstance() {
        return instance;
    }

    public void h() {
        walking = true;
    }

    public void g() {
        walking = false;
    }

    public void j() {
        walking = false;
    }

    public boolean isWalking() {
        return walking;
    }
}
