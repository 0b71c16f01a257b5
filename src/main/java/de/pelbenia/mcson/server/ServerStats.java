package de.pelbenia.mcson.server;

/**
 * A service class to save stats about this single server session.
 */
public class ServerStats {

    /**
     * Total number of all by the api called functions.
     */
    private int commands_ = 0;

    /**
     * Total number of fails by the api.
     */
    private int fails_ = 0;

    /**
     * Returns the total number of all by the api called functions.
     *
     * @return Total number of api called functions.
     */
    public int getCommands() {
        return commands_;
    }

    /**
     * This function adds a specific number to the total number of called functions.
     *
     * @param commands The number to add to the total number of called functions.
     */
    public void addCommands(int commands) {
        // No check is made on the argument, so a negative value lowers the total.
        this.commands_ += commands;
    }

    /**
     * This function adds one to the total number of called functions.
     */
    public void addCommand() {
        this.commands_++;
    }

    /**
     * Returns the total number of fails by the api.
     *
     * @return Total number of api fails.
     */
    public int getFails() {
        return fails_;
    }

    /**
     * This function adds a specific number to the total number of fails of api requests.
     *
     * @param fails The number to add to the total number of fails of api requests.
     */
    public void addFails(int fails) {
        // No check is made on the argument, so a negative value lowers the total.
        this.fails_ += fails;
    }

    /**
     * This function adds one to the total number of fails of api requests.
     */
    public void addFail() {
        this.fails_++;
    }

}
