<%@ page contentType="text/html;charset=UTF-8" pageEncoding="UTF-8" %>
<%@ taglib prefix="c" uri="http://java.sun.com/jsp/jstl/core" %>
<%@ taglib prefix="form" uri="http://www.springframework.org/tags/form" %>
<!DOCTYPE html>
<html>
<head>
    <meta charset="UTF-8">
    <title>Реквизиты организации</title>
</head>
<body>
<p><a href="<c:url value='/index.html'/>">Главная</a> | <a href="<c:url value='/j_spring_security_logout'/>">Выйти</a></p>
<h1>Реквизиты организации</h1>
<%@ include file="messages.jspf" %>
<form:form modelAttribute="serviceProvider" method="post" action="${pageContext.request.contextPath}/saveOrgDetails.html">
    <form:hidden path="guid"/>
    <p><label>Наименование: <form:input path="name" size="80"/></label> <form:errors path="name" cssClass="error"/></p>
    <p><label>ИНН: <form:input path="inn"/></label> <form:errors path="inn" cssClass="error"/></p>
    <p><label>КПП: <form:input path="kpp"/></label> <form:errors path="kpp" cssClass="error"/></p>
    <p><label>ОГРН: <form:input path="ogrn"/></label> <form:errors path="ogrn" cssClass="error"/></p>
    <p><label>ОКТМО: <form:input path="okato"/></label> <form:errors path="okato" cssClass="error"/></p>
    <p><label>КБК: <form:input path="kbk" size="25"/></label> <form:errors path="kbk" cssClass="error"/></p>
    <p><label>Юридический адрес: <form:input path="legalAddress" size="80"/></label> <form:errors path="legalAddress" cssClass="error"/></p>
    <p><label>Почтовый адрес: <form:input path="postalAddress" size="80"/></label> <form:errors path="postalAddress" cssClass="error"/></p>
    <p><label>Фактический адрес: <form:input path="physicalAddress" size="80"/></label> <form:errors path="physicalAddress" cssClass="error"/></p>
    <p><label>Способ формирования УИН (ГИС ГМП):
        <form:select path="type">
            <form:option value="0">не задан</form:option>
            <form:option value="1">1 — УИН по КБК</form:option>
            <form:option value="2">2 — УИН по идентификатору участника</form:option>
        </form:select></label> <form:errors path="type" cssClass="error"/></p>
    <p><button type="submit">Сохранить</button></p>
</form:form>
</body>
</html>
