// Stand-in for FML's net.neoforged.fml.config.IConfigSpec: a config specification a mod registers.
package net.neoforged.fml.config;

public interface IConfigSpec {
    /** Called when the config file is (re)loaded; the stand-in keeps the defaults. */
    void load();
}
