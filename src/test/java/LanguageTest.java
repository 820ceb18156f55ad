/*
 * Starts WhereIAm with the ru-RU locale and one invalid fix, then expects its form and commands in
 * Russian.
 */
import org.junit.Test;

public class LanguageTest {

	@Test
	public void russianPhoneGetsThePhrasesOfRuTxt() throws Exception {
		new Phone("ru-RU", "no fix\n");
		Phone.awaitScreen("Я хочу: (*) Получить координаты ( ) Отправить координаты по SMS ( ) Отправить ссылку на карту по SMS \n"
				+ "Copyright © 2008 by Sample Developer\n[Выход, Ок]");
	}
}
