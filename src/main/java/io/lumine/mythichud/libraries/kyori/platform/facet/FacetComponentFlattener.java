/*
 * Builds a ComponentFlattener that turns translatable components into plain pieces for a given
 * instance and its candidate translators. The translator is chosen once, when the flattener is
 * built. Each translatable component is first checked against the global translator's registries.
 * Only if no registry holds its key is the instance's localized string (or the bare key) parsed as
 * a format string: its literal runs become text and its placeholders become the component's
 * arguments.
 */
package io.lumine.mythichud.libraries.kyori.platform.facet;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.kyori.adventure.text.Component;
import net.kyori.adventure.text.TranslatableComponent;
import net.kyori.adventure.text.flattener.ComponentFlattener;
import net.kyori.adventure.translation.GlobalTranslator;
import net.kyori.adventure.translation.TranslationRegistry;

import org.jetbrains.annotations.ApiStatus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@ApiStatus.Internal
public final class FacetComponentFlattener {
  /**
   * Matches "%s" or "%N$s"; group 1 holds N for the positional form and is null otherwise.
   */
  private static final Pattern LOCALIZATION_PATTERN = Pattern.compile("%(?:(\\d+)\\$)?s");

  private FacetComponentFlattener() {
  }

  public static <V> ComponentFlattener get(final V instance, final Collection<? extends Translator<V>> candidates) {
    final @Nullable Translator translator = Facet.of(candidates, instance);
    final ComponentFlattener.Builder builder = ComponentFlattener.basic().toBuilder();
    builder.complexMapper(TranslatableComponent.class, (component, consumer) -> {
      // Global translation takes precedence over server-provided translations.
      final String key = component.key();
      for(final net.kyori.adventure.translation.Translator source : GlobalTranslator.translator().sources()) {
        if(source instanceof TranslationRegistry && ((TranslationRegistry) source).contains(key)) {
          consumer.accept(GlobalTranslator.render(component, Locale.getDefault()));
          return;
        }
      }

      // With no translator, the key itself serves as the format string.
      @NotNull final String localized = translator == null ? key : translator.valueOrDefault(instance, key);
      final Matcher matcher = LOCALIZATION_PATTERN.matcher(localized);
      final List<Component> list = component.args();
      int argIndex = 0;
      int lastEnd = 0;

      // Example: "Hi %s, see %1$s" with args [A] emits "Hi ", A, ", see ", A.
      while(matcher.find()) {
        if(lastEnd < matcher.start()) {
          consumer.accept(Component.text(localized.substring(lastEnd, matcher.start())));
        }

        lastEnd = matcher.end();
        final @Nullable String group = matcher.group(1);
        if(group != null) {
          try {
            // Positions are one-based. Digits too large for an int throw, and that placeholder is
            // dropped.
            final int index = Integer.parseInt(group) - 1;
            if(index < list.size()) {
              consumer.accept(list.get(index));
            }
          } catch(final NumberFormatException ignored) {
          }
        } else {
          // Only unnumbered placeholders advance the sequential counter, and arguments past the
          // end of the list are skipped.
          final int index = argIndex++;
          if(index < list.size()) {
            consumer.accept(list.get(index));
          }
        }
      }

      if(lastEnd < localized.length()) {
        consumer.accept(Component.text(localized.substring(lastEnd)));
      }
    });
    return builder.build();
  }

  public interface Translator<V> extends Facet<V> {
    @NotNull String valueOrDefault(@NotNull final V instance, @NotNull final String key);
  }
}
