package cn.dravatro;

/**
 * Has no members or main method, so it cannot serve as a launch entry point.
 */
public class Main {

}
