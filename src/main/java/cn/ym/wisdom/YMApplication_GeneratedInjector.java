/*
 * One interface method takes a YMApplication instance and returns nothing.
 */
package cn.ym.wisdom;

public interface YMApplication_GeneratedInjector {
  void injectYMApplication(YMApplication yMApplication);
}
