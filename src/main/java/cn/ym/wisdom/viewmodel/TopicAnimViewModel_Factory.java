/*
 * Builds TopicAnimViewModel objects for Dagger from a single CoreEventManager provider. create()
 * wraps the provider in a new factory. get() asks the provider for a value at call time and passes
 * it to newInstance(). newInstance() calls the constructor and can also be used directly by code
 * that already has an event manager.
 */
package cn.ym.wisdom.viewmodel;

import cn.ym.wisdom.core.event.CoreEventManager;

import dagger.internal.Factory;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class TopicAnimViewModel_Factory implements Factory<TopicAnimViewModel> {
  private final Provider<CoreEventManager> eventManagerProvider;

  public TopicAnimViewModel_Factory(Provider<CoreEventManager> eventManagerProvider) {
    this.eventManagerProvider = eventManagerProvider;
  }

  @Override
  public TopicAnimViewModel get() {
    return newInstance(eventManagerProvider.get());
  }

  public static TopicAnimViewModel_Factory create(
      Provider<CoreEventManager> eventManagerProvider) {
    return new TopicAnimViewModel_Factory(eventManagerProvider);
  }

  public static TopicAnimViewModel newInstance(CoreEventManager eventManager) {
    return new TopicAnimViewModel(eventManager);
  }
}
