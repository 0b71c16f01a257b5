/*
 * Main plugin class that builds and holds the shared parts of the web API: command handler,
 * router, middleware handler, throttle manager, stats and the public API object. onEnable loads
 * the config and then registers commands, middlewares and routes. It reads the debug and proxy
 * flags into static fields, creates an api_key if none is set, and looks up a Vault economy. The
 * web server is not started here; the start and stop subcommands create it and record its running
 * state and throttle tester task id through the setters. onDisable stops whatever of these is
 * still active.
 */
package de.pelbenia.mcson;

import de.pelbenia.mcson.commands.CommandHandler;
import de.pelbenia.mcson.commands.ReloadConfigCommand;
import de.pelbenia.mcson.commands.StartCommand;
import de.pelbenia.mcson.commands.StatusCommand;
import de.pelbenia.mcson.commands.StopCommand;
import de.pelbenia.mcson.crypto.Crypto;
import de.pelbenia.mcson.server.ApiServer;
import de.pelbenia.mcson.server.MiddlewareHandler;
import de.pelbenia.mcson.server.Router;
import de.pelbenia.mcson.server.ServerStats;
import de.pelbenia.mcson.server.ThrottleManager;
import de.pelbenia.mcson.server.middleware.ApiKeyTrait;
import de.pelbenia.mcson.server.middleware.EncryptionTrait;
import de.pelbenia.mcson.server.middleware.IpCheckTrait;
import de.pelbenia.mcson.server.middleware.ThrottleRequestTrait;
import de.pelbenia.mcson.server.routes.BansRoute;
import de.pelbenia.mcson.server.routes.ConsoleExecuteRoute;
import de.pelbenia.mcson.server.routes.ErrorRoute;
import de.pelbenia.mcson.server.routes.MainRoute;
import de.pelbenia.mcson.server.routes.OnlinePlayerRoute;
import de.pelbenia.mcson.server.routes.OperatorsRoute;
import de.pelbenia.mcson.server.routes.PlayerInfoRoute;
import de.pelbenia.mcson.server.routes.PluginInfoRoute;
import de.pelbenia.mcson.server.routes.PluginsRoute;
import de.pelbenia.mcson.server.routes.ServerInfoRoute;
import de.pelbenia.mcson.server.routes.WhitelistRoute;
import de.pelbenia.mcson.server.routes.WorldInfoRoute;
import de.pelbenia.mcson.server.routes.WorldsRoute;

import java.io.File;
import java.util.logging.Logger;

import net.milkbowl.vault.economy.Economy;

import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Main Plugin Class
 *
 */
public class MCSON extends JavaPlugin implements Listener {

    /**
     * Static so other classes can read it without a plugin reference. Stays null when setupEconomy
     * finds no Vault plugin or no registered Economy provider.
     */
    public static Economy ECONOMY = null;
    /**
     * Copied from the config in onEnable and again by the reload subcommand; editing config.yml
     * alone does not change it.
     */
    public static boolean DEBUG = false;
    public static boolean PROXY = false;
    public Logger logger = this.getLogger();

    /**
     * Stays null until the start subcommand creates a server; onDisable uses it only while
     * isApiServerRunning_ is true.
     */
    private ApiServer apiServer_;
    /**
     * Created in onEnable, not at construction, so getRouter and API.registerRoute see null before
     * the plugin is enabled.
     */
    private Router router_;
    private MiddlewareHandler middlewareHandler_;
    /**
     * Built at construction, unlike the router and middleware handler. Its task map is read in
     * onDisable to cancel per-user tasks.
     */
    private ThrottleManager throttleManager_ = new ThrottleManager(this);
    private API api_ = new API(this);
    private ServerStats serverStats_ = new ServerStats();

    private boolean isApiServerRunning_ = false;

    /**
     * Stays 0 until the start subcommand stores the id returned by startThrottleTester.
     */
    private int throttleTesterId_;


    @Override
    public void onDisable() {
        // Relies on the flag kept by the start and stop subcommands rather than on apiServer_
        // being non-null.
        if (isApiServerRunning_) {
            logger.info("Stopping API Server...");
            apiServer_.stop();
            logger.info("Successfully stopped API Server.");
        }
        // Cancels only a task the scheduler still has queued.
        if (getServer().getScheduler().isQueued(throttleTesterId_)) {
            logger.info("Stopping Throttle Tester task...");
            getServer().getScheduler().cancelTask(throttleTesterId_);
            logger.info("Successfully stopped Throttle Tester task.");
        }
        if (!throttleManager_.getTasks().isEmpty()) {
            logger.info("Stopping User tasks...");
            // Each value in the task map is a scheduler task id; ids that are no longer queued
            // are skipped.
            for (int id : throttleManager_.getTasks().values()) {
                if (getServer().getScheduler().isQueued(id)) {
                    getServer().getScheduler().cancelTask(id);
                }
            }
            logger.info("Successfully stopped User tasks.");
        }
        PluginDescriptionFile pdfFile = this.getDescription();
        logger.info("Version " + pdfFile.getVersion() + " by ExampleDev disabled.");
        super.onDisable();
    }


    @Override
    public void onEnable() {
        // The config must be loaded first, because the flag reads and generateSecurityKeys below
        // depend on it.
        loadConfig();

        registerCommands();
        registerMiddlewares();
        registerRoutes();

        // Read after registration, so constructors of commands, middlewares and routes see the
        // previous static values (false on first load).
        DEBUG = getConfig().getBoolean("debug");
        PROXY = getConfig().getBoolean("proxy");

        // Must come after loadConfig so an api_key already on disk is kept.
        generateSecurityKeys();

        if (!setupEconomy()) {
            logger.info("Some features won't work, because no Vault/Economy dependency found!");
            logger.info("Please install this dependency!");
        }

        PluginDescriptionFile pdfFile = this.getDescription();
        logger.info("Version " + pdfFile.getVersion() + " by ExampleDev enabled.");
        super.onEnable();
    }


    /**
     * Function to generate new security keys if the key field in the config.yml is not set
     */
    private void generateSecurityKeys() {
        // Runs only when api_key is the empty string. A new 64-character random value is stored
        // and saved to disk, so it stays the same across restarts.
        if (getConfig().getString("api_key").isEmpty()) {
            getConfig().set("api_key", Crypto.randomString(64));
            this.saveConfig();
        }
    }


    /**
     * Function to register the main command and all subcommands
     */
    private void registerCommands() {
        // Local variable; after setExecutor the only reference is the one Bukkit holds for the mcs
        // command.
        CommandHandler commandHandler = new CommandHandler(this);
        commandHandler.registerNewCommand("start", new StartCommand(this));
        commandHandler.registerNewCommand("stop", new StopCommand(this));
        commandHandler.registerNewCommand("status", new StatusCommand(this));
        commandHandler.registerNewCommand("reload", new ReloadConfigCommand(this));
        this.getCommand("mcs").setExecutor(commandHandler);
    }


    /**
     * Function to register all routes
     */
    private void registerRoutes() {
        router_ = new Router(this);
        // Keys have the form "HTTP method, space, path". A path segment ":param" is matched by the
        // route, and the second constructor argument ("name") is passed along with it.
        router_.registerRoute("GET /", new MainRoute(this));
        router_.registerRoute("GET /players/:param", new PlayerInfoRoute(this, "name"));
        router_.registerRoute("GET /players", new OnlinePlayerRoute(this));
        router_.registerRoute("GET /worlds/:param", new WorldInfoRoute(this, "name"));
        router_.registerRoute("GET /worlds", new WorldsRoute(this));
        router_.registerRoute("GET /plugins/:param", new PluginInfoRoute(this, "name"));
        router_.registerRoute("GET /plugins", new PluginsRoute(this));
        router_.registerRoute("GET /bans", new BansRoute(this));
        router_.registerRoute("GET /whitelist", new WhitelistRoute(this));
        router_.registerRoute("GET /operators", new OperatorsRoute(this));
        router_.registerRoute("GET /server", new ServerInfoRoute(this));
        router_.registerRoute("POST /command", new ConsoleExecuteRoute(this));
        // The not-found handler goes into the same registry under the pseudo-method ERROR.
        router_.registerRoute("ERROR /404", new ErrorRoute(this));
    }


    /**
     * Function to register all middlewares
     */
    private void registerMiddlewares() {
        middlewareHandler_ = new MiddlewareHandler(this);
        // The string keys are the names by which middlewares are bound to routes, so renaming one
        // breaks every binding that uses it.
        middlewareHandler_.addMiddleware("api_key", new ApiKeyTrait(this));
        middlewareHandler_.addMiddleware("ip_check", new IpCheckTrait(this));
        middlewareHandler_.addMiddleware("decrypt_body", new EncryptionTrait(this));
        middlewareHandler_.addMiddleware("throttle_request", new ThrottleRequestTrait(this));
    }


    /**
     * Function to load the config file and create one, when it does not exists
     */
    private void loadConfig() {
        try {
            // The early return also skips reloadConfig, so the plugin keeps whatever config it had
            // in memory.
            if (!getDataFolder().exists() && !getDataFolder().mkdirs()) {
                this.logger.warning("Could not create the data folder for the plugin! Please check if you have enough permissions to create folders!");
                return;
            }
            File configFile = new File(getDataFolder(), "config.yml");
            if (!configFile.exists()) {
                getLogger().info("config.yml not found, creating!");
                // Copies the config.yml bundled with the plugin into the data folder without
                // overwriting an existing file.
                this.saveDefaultConfig();
            } else {
                getLogger().info("config.yml found, loading!");
            }
        } catch (Exception e) {
            // An exception is only printed; reloadConfig below still runs.
            e.printStackTrace();
        }
        // Runs on every path that gets past the folder check, so the in-memory config always
        // matches the file on disk.
        this.reloadConfig();
    }


    /**
     * Function to setup an economy plugin
     * @return  {boolean} False, when no plugin could be found, otherwise true
     */
    private boolean setupEconomy() {
        // Checks the Vault plugin first, because the Economy service is only registered when Vault
        // is installed.
        if (this.getServer().getPluginManager().getPlugin("Vault") == null) {
            return false;
        }
        RegisteredServiceProvider<Economy> rsp = this.getServer().getServicesManager().getRegistration(Economy.class);
        if (rsp == null) {
            return false;
        }
        // Sets the static field even when the provider is null, and the return value reports that
        // case as failure.
        ECONOMY = rsp.getProvider();
        return ECONOMY != null;
    }


    /**
     * Function to check if the ApiServer is running
     * @return  {boolean} True, when the server is currently running, otherwise false
     */
    public boolean isApiServerRunning() {
        return isApiServerRunning_;
    }


    /**
     * Function to set the current running status of the ApiServer
     * @param isRunning {boolean} New running status
     */
    public void setApiServerRunning(boolean isRunning) {
        this.isApiServerRunning_ = isRunning;
    }


    /**
     * Function to get the instance of the current webserver
     * @return  {ApiServer} Instance of the ApiServer
     */
    public ApiServer getApiServer() {
        return apiServer_;
    }


    /**
     * Function to set the instance of the current webserver
     * @param apiServer {ApiServer} Instance of the ApiServer
     */
    public void setApiServer(ApiServer apiServer) {
        this.apiServer_ = apiServer;
    }


    /**
     * Function to get the current middleware handler instance
     * @return  {MiddlewareHandler} Instance of the MiddlewareHandler
     */
    public MiddlewareHandler getMiddlewareHandler() {
        return middlewareHandler_;
    }


    /**
     * Function to get the instance of the router to get routes
     * @return  {Router} Instance of the Router
     */
    public Router getRouter() {
        return router_;
    }


    /**
     * Function to get the instance of the current throttle manager
     * @return  {ThrottleManager} Instance of the ThrottleManager
     */
    public ThrottleManager getThrottleManager() {
        return throttleManager_;
    }


    /**
     * Function to set the task id of the throttle tester task
     * @param throttleTesterId  {int} Integer of the task id
     */
    public void setThrottleTesterId(int throttleTesterId) {
        this.throttleTesterId_ = throttleTesterId;
    }


    /**
     * Function to get the task id of the current running throttle tester task
     * @return  {int} Task id
     */
    public int getThrottleTesterId() {
        return throttleTesterId_;
    }


    /**
     * Function to get the instance of the current {@code ServerStats}
     * @return  {ServerStats} Current ServerStats instance
     */
    public ServerStats getServerStats() {
        return serverStats_;
    }


    /**
     * Function to get instance of the current api
     * @return  {API} Instance of the API
     */
    public API getApi() {
        return api_;
    }

}
