/*
 * Builds conditions for an asset from config strings through the plugin's condition registry,
 * logging and skipping any that throw IllegalArgumentException. It then folds their results for a
 * HUD holder into one ConditionResult. The list is stored reversed so that the fold, where later
 * assignments win, ends with the color or texture of the earliest config entry. ConditionResult is
 * an inner class that reads the enclosing holder's list.
 */
package io.lumine.mythichud.api.hud.condition;

import com.google.common.collect.Lists;

import io.lumine.mythichud.api.HudHolder;
import io.lumine.mythichud.api.MythicHUD;
import io.lumine.mythichud.api.hud.HudAsset;
import io.lumine.mythichud.api.util.ComponentUtil;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.logging.Level;

import net.kyori.adventure.text.format.TextColor;

import org.jetbrains.annotations.NotNull;

public class ConditionHolder {

    private final List<HudCondition> conditions;

    public ConditionHolder(HudAsset asset, List<String> values) {
        var list = new LinkedList<HudCondition>();
        for (var value : values) {
            try {
                list.add(MythicHUD.getInstance().conditions().getCondition(value, asset));
            } catch (IllegalArgumentException exception) {
                MythicHUD.getInstance().getLogger().log(Level.WARNING,
                        "Could not load condition '%s' from asset '%s': %s".formatted(value, asset.getKey(), exception.getMessage()));
            }
        }

        // Reversed so that, when results are computed, earlier conditions in the config overwrite later matching ones.
        this.conditions = Lists.reverse(list);
    }

    /**
     * Adds every TEXTURE variable whatever its outcome, so callers see all textures a line might
     * switch to; duplicates collapse in the set.
     */
    public Set<String> getPossibleTexturePaths() {
        var result = new HashSet<String>();

        for (var condition : conditions)
            if (condition.getAction() == ConditionAction.TEXTURE)
                result.add(condition.getVariable());

        return result;
    }

    /**
     * Builds a fresh result on each call; nothing is cached between calls.
     */
    public ConditionResult result(@NotNull HudHolder holder) {
        return new ConditionResult(holder);
    }

    public class ConditionResult{

        private final boolean isHidden;
        private final TextColor color;
        private final String texturePath;

        public ConditionResult(HudHolder holder) {
            boolean isHidden = false;
            TextColor color = null;
            String texturePath = null;

            // Walks the reversed list. Example: the config gives color red if A, then color blue
            // if B, and both are true. The loop sees blue first and red last, so the result is
            // red.
            for (HudCondition condition : ConditionHolder.this.conditions) {
                boolean result = condition.result(holder);
                switch (condition.getAction()) {
                    // A HIDE condition hides the line when its result is false. One false HIDE is
                    // enough, and no later condition can clear it.
                    case HIDE -> { if (!result) isHidden = true; }
                    // The color string is parsed again on every evaluation.
                    case COLOR -> { if (result) color = ComponentUtil.color(condition.getVariable()); }
                    case TEXTURE -> { if (result) texturePath = condition.getVariable(); }
                }
            }

            this.isHidden = isHidden;
            this.color = color;
            this.texturePath = texturePath;
        }

        public boolean isHidden() {
            return isHidden;
        }

        public boolean hasColor() {
            return color != null;
        }

        public TextColor getColor() {
            return color;
        }

        public boolean hasTexturePath() {
            return texturePath != null;
        }

        public String getTexturePath() {
            return texturePath;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;
            ConditionResult result = (ConditionResult) o;
            // Equality and hashCode leave out texturePath, so two results that differ only in
            // texture compare equal.
            return isHidden == result.isHidden && Objects.equals(color, result.color);
        }

        @Override
        public int hashCode() {
            return Objects.hash(isHidden, color);
        }
    }


}
