package cn.ym.wisdom.core.ui.activity;

import cn.ym.wisdom.core.event.CoreEventManager;

import dagger.MembersInjector;
import dagger.internal.Provider;

/**
 * Fills the eventManager field of an existing CoreActivity from a CoreEventManager provider:
 * injectMembers fetches a manager and passes it to the static injectEventManager.
 */
public final class CoreActivity_MembersInjector implements MembersInjector<CoreActivity> {
  private final Provider<CoreEventManager> eventManagerProvider;

  public CoreActivity_MembersInjector(Provider<CoreEventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  public static MembersInjector<CoreActivity> create(
      Provider<CoreEventManager> eventManagerProvider) {
    return new CoreActivity_MembersInjector(eventManagerProvider);
  }

  @Override
  public void injectMembers(CoreActivity instance) {
    injectEventManager(instance, eventManagerProvider.get());
  }

  public static void injectEventManager(CoreActivity instance, CoreEventManager eventManager) {
    // Assigns the field directly, so the field must be visible from this package; a null
    // eventManager is stored as it is, and any earlier value is replaced.
    instance.eventManager = eventManager;
  }
}
