/*
 * Shows a popup as a stack of timed entries, newest first. add pushes an entry with its arguments
 * to the front, and each entry schedules its own removal. build draws entries into the popup's
 * element slots and removes the popup from its holder once no entries remain. Each entry creates
 * its active element lazily for its current slot.
 */
package io.lumine.mythichud.api.hud.active.element;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.element.layout.HudElement;
import io.lumine.mythichud.api.element.popup.HudPopup;
import io.lumine.mythichud.api.hud.layer.listener.LayerListener;

import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

import lombok.Getter;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TextComponent;

import org.bukkit.Bukkit;

public class ActivePopup extends AbstractActiveElementHolder<HudPopup> {

    private final List<HudElement> elements;
    private final List<TimedActiveElement> active;

    @Getter
    private Component component;

    public ActivePopup(HudHolder holder, HudPopup popup) {
        super(holder, popup);
        this.elements = popup.getElements();
        this.active = new LinkedList<>();

        update();
    }

    public void add(int duration, String... args) {
        // When unique entries are required, an add whose args equal an existing entry's args
        // element by element is dropped.
        if (this.getParent().isRequireUnique()) {
            for (TimedActiveElement element : this.active) {
                if (Arrays.equals(args, element.args)) return;
            }
        }
        // Inserting at the front shifts older entries down one slot. For example, an entry at slot
        // 0 moves to slot 1, and on the next build it gets a new element for elements.get(1).
        this.active.add(0, new TimedActiveElement(duration, args));
        this.build();
    }

    @Override
    public boolean update(LayerListener... listeners) {
        boolean changed = false;

        for (TimedActiveElement element : this.active) {
            // An entry added by another thread gets its element only when that thread builds.
            if (element.activeElement != null && element.activeElement.update(listeners)) changed = true;
        }

        if (changed) this.build();
        return changed;
    }

    @Override
    public void build() {
        if (this.active.isEmpty()) {
            this.getHolder().removePopup(this);
            return;
        }

        TextComponent.Builder componentBuilder = Component.text();

        // Entries beyond the number of element slots are not drawn.
        for (int index = 0; index < this.active.size() && index < this.elements.size(); index++) {
            ActiveElement activeElement = this.active.get(index).getActiveElement(index);
            if (activeElement.getConditionResult().isHidden()) continue;
            componentBuilder.append(activeElement.getComponent());
        }

        this.component = componentBuilder.build();
    }

    private ActivePopup instance() {
        return this;
    }

    class TimedActiveElement {

        private final String[] args;

        /**
         * -1 means no element has been created yet, since slots start at 0.
         */
        private int slot = -1;
        private ActiveElement activeElement;

        public TimedActiveElement(int duration, String... args) {
            this.args = args;

            // The delay is in server ticks. On expiry the entry is removed, the popup is rebuilt
            // (which drops it from the holder if it is empty) and the holder's send is called. The
            // contains check skips entries that are already gone.
            Bukkit.getScheduler().runTaskLater(MythicHUD.getInstance(), () -> {
                if (!active.contains(this)) return;
                active.remove(this);
                instance().build();
                instance().getHolder().send();
            }, duration);
        }

        public ActiveElement getActiveElement(int slot) {
            // The same slot reuses the existing element, and a different slot creates a new one
            // with the same args.
            if (this.slot == slot) return this.activeElement;
            this.slot = slot;
            this.activeElement = new ActiveElement(instance(), elements.get(slot), this.args);
            return this.activeElement;
        }
    }
}
