/*
 * Runs the /mythichud command tree (alias mhud): help, reload, turning a layout on or off,
 * resetting a layout choice, and showing a popup. Each layout subcommand changes the holders'
 * layout state, calls send so the client gets the new HUD, and then reports a count through
 * sendLayoutMessage with its own language key. Argument conversion happens before these methods
 * run, so an unknown player, layout or popup name never reaches their bodies.
 */
package io.lumine.mythichud.command;

import io.lumine.mythichud.MythicHUDPlugin;
import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.element.layout.HudLayout;
import io.lumine.mythichud.api.element.popup.HudPopup;
import io.lumine.mythichud.api.manager.language.LanguageManager;
import io.lumine.mythichud.libraries.acf.BaseCommand;
import io.lumine.mythichud.libraries.acf.CommandHelp;
import io.lumine.mythichud.libraries.acf.annotation.CommandAlias;
import io.lumine.mythichud.libraries.acf.annotation.CommandCompletion;
import io.lumine.mythichud.libraries.acf.annotation.CommandPermission;
import io.lumine.mythichud.libraries.acf.annotation.Default;
import io.lumine.mythichud.libraries.acf.annotation.Description;
import io.lumine.mythichud.libraries.acf.annotation.HelpCommand;
import io.lumine.mythichud.libraries.acf.annotation.Subcommand;
import io.lumine.mythichud.libraries.acf.annotation.Syntax;

import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * The /mythichud command. Holder arguments are resolved by the contexts MythicHUDPlugin
 * registers (a player name, or "*" for every holder where several are taken); every reply goes
 * through the language manager.
 */
@CommandAlias("mythichud|mhud")
public class MythicHUDCommand extends BaseCommand {

    private final MythicHUDPlugin plugin;
    private final LanguageManager languageManager;

    public MythicHUDCommand(MythicHUDPlugin plugin, LanguageManager languageManager) {
        this.plugin = plugin;
        this.languageManager = languageManager;
    }

    @Default
    @HelpCommand
    @CommandPermission("mythichud.command.help")
    @Description("Shows the commands you can use.")
    @Syntax("")
    public void onHelp(CommandSender sender, CommandHelp help) {
        // @Default also routes a bare /mythichud here, so it prints the same usage list as the
        // help subcommand.
        help.showHelp();
    }

    @Subcommand("reload")
    @CommandPermission("mythichud.command.reload")
    @Description("Reloads the configuration and every HUD file.")
    @Syntax("")
    public void onReload(CommandSender sender) {
        // The reload finishes before the reply, so the confirmation goes out only after
        // plugin.reload returns; if it throws, no message is sent.
        plugin.reload();
        languageManager.sendMessage(sender, "reload", true, Map.of());
    }

    @Subcommand("layout add")
    @CommandPermission("mythichud.command.layout.add")
    @CommandCompletion("@holders @layouts")
    @Description("Turns a layout on.")
    @Syntax("<player|*> <layout>")
    public void onLayoutAdd(CommandSender sender, HudHolder[] holders, HudLayout layout) {
        // Counts only the holders whose layout set actually changed, and that number goes in the
        // reply; "*" over two players where one already shows the layout reports 1.
        int count = 0;
        for (HudHolder holder : holders) {
            // Holders that already show the layout are left alone and not counted.
            if (holder.addLayout(layout)) {
                // Resends right away, and only for holders whose state changed.
                holder.send();
                count++;
            }
        }
        sendLayoutMessage(sender, "layout-add", layout, count);
    }

    @Subcommand("layout remove")
    @CommandPermission("mythichud.command.layout.remove")
    @CommandCompletion("@holders @layouts")
    @Description("Turns a layout off.")
    @Syntax("<player|*> <layout>")
    public void onLayoutRemove(CommandSender sender, HudHolder[] holders, HudLayout layout) {
        int count = 0;
        for (HudHolder holder : holders) {
            // When removeLayout returns false, as for a layout that is already off, the resend and
            // the count are both skipped, so a second remove of the same layout reports 0.
            if (holder.removeLayout(layout)) {
                holder.send();
                count++;
            }
        }
        sendLayoutMessage(sender, "layout-remove", layout, count);
    }

    @Subcommand("layout reset")
    @CommandPermission("mythichud.command.layout.reset")
    @CommandCompletion("@holders @layouts")
    @Description("Forgets a layout choice, so a default layout shows again.")
    @Syntax("<player|*> <layout>")
    public void onLayoutReset(CommandSender sender, HudHolder[] holders, HudLayout layout) {
        // Unlike add and remove, every given holder is reset, reloaded and resent, whether or not
        // it had a stored choice.
        for (HudHolder holder : holders) {
            holder.resetLayout(layout);
            // Reloading at once brings a default layout back instead of waiting for the next
            // reload; any other layout stays off.
            holder.reloadLayouts();
            holder.send();
        }
        // The count is the number of holders given, not the number whose state changed.
        sendLayoutMessage(sender, "layout-reset", layout, holders.length);
    }

    @Subcommand("popup send")
    @CommandPermission("mythichud.command.popup.send")
    @CommandCompletion("@holders @popups")
    @Description("Shows a popup for a number of ticks; the arguments fill %arg-1%, %arg-2%, ...")
    @Syntax("<player> <popup> <ticks> [args...]")
    public void onPopupSend(CommandSender sender, HudHolder holder, HudPopup popup, int duration,
            String... args) {
        // The popup itself drops a repeat of the same arguments when it requires unique entries.
        holder.sendPopup(popup, duration, args);
        // Sends the HUD straight after the popup is queued so it shows at once; duration is in
        // ticks.
        holder.send();
        // The reply gives the popup key and the player's name; it does not say whether the popup
        // dropped the arguments as a repeat.
        languageManager.sendMessage(sender, "popup-send", true, Map.of(
                "popup", popup.getKey(),
                "player", holder.player().getName()));
    }

    /**
     * Shared reply for the three layout subcommands: the language entry named by key gets the
     * layout key and the count, as a string, for its placeholders.
     */
    private void sendLayoutMessage(CommandSender sender, String key, HudLayout layout, int count) {
        languageManager.sendMessage(sender, key, true, Map.of(
                "layout", layout.getKey(),
                "count", String.valueOf(count)));
    }
}
